package net.drarara.pay.webview;

/**
 * activity返回标识
 * 
 */
public class JsMethodRequestCode {

	/**
	 * 一卡通充值
	 */
	public static int EcardPay_Pay = 7001;

}
