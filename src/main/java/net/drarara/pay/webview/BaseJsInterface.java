/*
 * Base for objects exposed to a WebView's JavaScript. It keeps the activity and the WebView and
 * calls a named page function with one string argument on the main thread. The lifecycle hooks
 * from JsMethodInterface do nothing here, so subclasses override the ones they need.
 */
package net.drarara.pay.webview;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.webkit.WebView;

public abstract class BaseJsInterface implements JsMethodInterface {
	private WebView mWebView;
	private Activity mActivity;
	/**
	 * A main-looper Handler, because WebView calls must run on the UI thread while JavaScript
	 * interface methods are called on another thread.
	 */
	private Handler mHandler = new Handler(Looper.getMainLooper());

	public BaseJsInterface(Activity mActivity, WebView mWebView) {
		this.mActivity = mActivity;
		this.mWebView = mWebView;
	}

	/**
	 * Throws at once if no WebView is set; the call into the page itself is deferred.
	 */
	protected void executeJsMethod(final String jsMethod, final String parameters) {
		if (mWebView == null) {
			throw new IllegalStateException("没有设置webview对象，无法执行js方法");
		}
		// Escape for a single-quoted JavaScript string literal
		final String escaped = parameters == null ? null : parameters.replace("\\", "\\\\").replace("'", "\\'")
				.replace("\n", "\\n").replace("\r", "\\r");
		mHandler.post(new Runnable() {

			@Override
			public void run() {
				// For example, method cb with {"a":1} runs javascript:cb('{"a":1}'), and null
				// parameters become cb('null').
				mWebView.loadUrl(String.format("javascript:%s('%s')", jsMethod, escaped));
			}
		});
	}

	public Activity getActivity() {
		return mActivity;
	}
	
	public WebView getWebView() {
		return mWebView;
	}

	@Override
	public void finish() {

	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {

	}

	@Override
	public void onResume() {

	}

	@Override
	public void onPause() {

	}
}
