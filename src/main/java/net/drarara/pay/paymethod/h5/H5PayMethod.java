/*
 * Shows the payment web page in a dialog and turns the dialog's closing into an order-status
 * check, which the tests show finishing the paying activity with its result.
 */
package net.drarara.pay.paymethod.h5;

import android.content.Context;
import android.content.DialogInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.alibaba.fastjson.JSONObject;

import net.drarara.pay.paymethod.core.PayMethod;
import net.drarara.pay.paymethod.core.PayStatusChecker;
import net.drarara.pay.view.PayDialog;

/** Shows the order's pay_url in a PayDialog; when the user closes it, the order's status is checked. */
public final class H5PayMethod implements PayMethod
{
  @Override
  public void pay(final Context context, String payInfo, final String appId, final String accCode)
  {
    final JSONObject order = JSONObject.parseObject(payInfo);
    WebView webView = new WebView(context);
    webView.getSettings().setJavaScriptEnabled(true);
    // Without a WebViewClient, links would open in an external browser instead of inside this
    // dialog.
    webView.setWebViewClient(new WebViewClient());
    webView.loadUrl(order.getString("pay_url"));
    PayDialog dialog = new PayDialog(context);
    dialog.setContentView(webView);
    dialog.setOnDismissListener(new DialogInterface.OnDismissListener()
    {
      @Override
      public void onDismiss(DialogInterface dialog)
      {
        // Runs on any dismissal, cancel included. With h5Pay true, an unpaid order comes back as
        // H5PAY_ERROR, as PayTest shows.
        new PayStatusChecker().start(context, order.getString("business_no"), appId, accCode, true);
      }
    });
    dialog.show();
  }
}
