/*
 * Tests build this activity as the host of the payment page. Its fields are package-visible so the
 * tests in this package can reach the WebView and the JS object directly.
 */
package net.drarara.pay.example;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;

import net.drarara.pay.webview.EcardPayJsMethod;

/** The host an app writes: a WebView for the H5 page, with the SDK's JS interface bound and the activity's calls handed on. */
public class HostActivity extends Activity
{
  WebView webView;
  EcardPayJsMethod jsMethod;

  @Override
  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    this.webView = new WebView(this);
    this.webView.getSettings().setJavaScriptEnabled(true);
    this.jsMethod = new EcardPayJsMethod(this, this.webView);
    // The page reaches the object under whatever name getBindName returns.
    this.webView.addJavascriptInterface(this.jsMethod, this.jsMethod.getBindName());
    setContentView(this.webView);
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data)
  {
    super.onActivityResult(requestCode, resultCode, data);
    // Forwarding lets the JS object turn PayActivity's result into a javascript: call on the page,
    // which PayTest reads back.
    this.jsMethod.onActivityResult(requestCode, resultCode, data);
  }

  @Override
  protected void onResume()
  {
    super.onResume();
    this.jsMethod.onResume();
  }

  @Override
  protected void onPause()
  {
    this.jsMethod.onPause();
    super.onPause();
  }

  @Override
  public void finish()
  {
    this.jsMethod.finish();
    super.finish();
  }
}
