/*
 * Contract for objects exposed to HTML5 pages: a bind name, plus activity lifecycle callbacks that
 * the host forwards.
 */
package net.drarara.pay.webview;

import android.content.Intent;

/**
 * 释放到html5中的js方法接口
 * 
 */
public interface JsMethodInterface {
	/**
	 * 在js对象中的名字，可以用于区分一个页面中有多个相同的js接口的情况
	 */
	String getBindName();

	/**
	 * js方法activity是否执行，是否执行该方法的条件自己判断
	 */
	void onActivityResult(int requestCode, int resultCode, Intent data);

	void onResume();

	void onPause();

	void finish();
}
