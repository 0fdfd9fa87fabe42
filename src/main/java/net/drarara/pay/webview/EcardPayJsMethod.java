/*
 * A JavaScript bridge registered as wanxiao_ecard_pay that offers pay and getSdkInfo, and each of
 * them stores the page's callback function name. pay takes order_param from the order JSON and
 * calls DrararaPay.sendPay with request code EcardPay_Pay. The result depends on the host
 * forwarding onActivityResult here, where the returned NCPPayResp becomes an errCode, errStr and
 * result object passed to the stored pay callback. getSdkInfo answers at once with the SDK version
 * and service URL.
 */
package net.drarara.pay.webview;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import net.drarara.pay.DrararaPay;
import net.drarara.pay.common.NCPPayResp;
import net.drarara.pay.common.NCPPayResultStatus;

/**
 * 一卡通充值的js交互接口
 * 
 */
public class EcardPayJsMethod extends BaseJsInterface {

	/**
	 * Callback names are overwritten on each call, so a second pay before the first result arrives
	 * means only the newer callback is answered.
	 */
	private String payCallback;
	private String infoCallback;

	private static String TAG = "EcardPayJsMethod";

	public EcardPayJsMethod(Activity activity, WebView webview) {
		super(activity, webview);
	}

	@Override
	public String getBindName() {
		return "wanxiao_ecard_pay";
	}

	/**
	 * 一卡通充值接口
	 * 
	 * @param orderInfo
	 *            订单信息
	 * @param callback
	 *            回调的方法名
	 */
	@JavascriptInterface
	public void pay(String orderInfo, String callback) {
		this.payCallback = callback;
		Log_v("进入一卡通充值方法: H5传入回调方法名：" + payCallback);
		Log_v("H5传入参数：" + orderInfo);

		// If order_param is missing, payParamJSONObj is null and the next line throws; only this
		// nested object is passed to the payment SDK.
		JSONObject payJSONObj = JSONObject.parseObject(orderInfo);
		JSONObject payParamJSONObj = payJSONObj.getJSONObject("order_param");
		String payParamJSONString = payParamJSONObj.toJSONString();

		// This check affects only logging; the payment starts either way.
		if (TextUtils.isEmpty(payParamJSONString)) {
			Log_v("订单信息为空");
		} else {
			Log_v("订单信息" + payParamJSONString);
		}

		// The result comes back through onActivityResult with this same request code.
		DrararaPay.sendPay(getActivity(), payParamJSONString, JsMethodRequestCode.EcardPay_Pay);
	}

	/**
	 * 一卡通充值，获取sdk信息接口
	 * 
	 * @param callback
	 *            回调方法
	 */
	@JavascriptInterface
	public void getSdkInfo(String callback) {
		this.infoCallback = callback;
		Log_v("进入获取sdk信息方法: H5传入回调方法名 " + infoCallback);
		String version = DrararaPay.getVersion();
		String url = DrararaPay.getUrl(getActivity());
		infoCallback(version, url);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Other request codes and non-OK results are ignored, so the page gets no callback when
		// the payment is cancelled.
		if (requestCode == JsMethodRequestCode.EcardPay_Pay) {
			if (resultCode == Activity.RESULT_OK) {
				Log_v("支付返回-------------");
				String resultString = data.getStringExtra(DrararaPay.NCPPayIntentExtraResult);
				Log_v("支付返回结果：" + resultString);
				// SUCCESS sends errCode 0 with the parsed result, a null parse sends H5PAY_ERROR,
				// and any other code passes on the SDK's code and message with a null result.
				NCPPayResp resp = JSON.parseObject(resultString, NCPPayResp.class);
				if (resp != null && resp.errCode == NCPPayResultStatus.SUCCESS.errCode()) {
					JSONObject result = JSONObject.parseObject(resp.result);
					payCallback(0, resp.errStr, result);
				} else if (resp == null) {
					payCallback(NCPPayResultStatus.H5PAY_ERROR.errCode(), NCPPayResultStatus.H5PAY_ERROR.message(), null);
				} else {
					payCallback(resp.errCode, resp.errStr, null);
				}
			}
		}
	}

	/**
	 * The result is nested as a JSON object, not as a string, inside the text handed to the page.
	 */
	private void payCallback(int errCode, String errStr, JSONObject result) {
		JSONObject json = new JSONObject();
		json.put("errCode", errCode);
		json.put("errStr", errStr);
		json.put("result", result);
		Log_v("一卡通充值回调：" + json.toJSONString());
		executeJsMethod(payCallback, json.toJSONString());
	}

	private void infoCallback(String version, String url) {
		JSONObject json = new JSONObject();
		json.put("version", version);
		json.put("service_url", url);
		Log_v("获取sdk信息回调结果：" + json.toJSONString());
		// The page receives version and service_url as one JSON string argument.
		executeJsMethod(infoCallback, json.toJSONString());
	}

	/**
	 * Sends all logging from this class through LogUtil under the tag EcardPayJsMethod.
	 */
	protected void Log_v(String msg) {
		LogUtil.d(TAG, msg);
	}
}
