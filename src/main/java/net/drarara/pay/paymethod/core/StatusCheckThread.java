/*
 * Asks the server for an order's payment status by business number and reports the outcome through
 * PayResultCallback. The request URL is built from a domain and a key held in string resources. It
 * is signed with SignUtil over the same three parameters that the query string carries. The
 * response's result text is used only when its sign field matches a signature of that text under
 * the same key. The status that is reported depends on the verified JSON's code, its order_status
 * and the owner's h5Pay flag, and any exception ends in CHECKBUSINESS_EXCEPTION.
 */
package net.drarara.pay.paymethod.core;

import android.util.Log;

import com.alibaba.fastjson.JSONObject;

import java.util.HashMap;
import java.util.Map;

import net.drarara.pay.PayResultCallback;
import net.drarara.pay.common.NCPPayResultStatus;
import net.drarara.pay.util.CommonUtil;
import net.drarara.pay.util.HttpUtil;
import net.drarara.pay.util.ResourceUtil;
import net.drarara.pay.util.SignUtil;

final class StatusCheckThread extends Thread
{
  /**
   * Source of the context and order details; this thread only reads it, after
   * PayStatusChecker.start has filled it.
   */
  final PayStatusChecker owner;

  StatusCheckThread(PayStatusChecker owner)
  {
    this.owner = owner;
  }

  @Override
  public final void run()
  {
    try
    {
      // The domain and signing key are string resources looked up by name at runtime.
      String domain = this.owner.context.getResources().getString(ResourceUtil.getStringId(this.owner.context, "xq_drarara_pay_domain"));
      Log.d("xq_drarara_pay", "PayResult,domain--->" + domain);
      String webKey = this.owner.context.getResources().getString(ResourceUtil.getStringId(this.owner.context, "xq_drarara_pay_key"));
      // The key itself is masked in the log; only the domain and URL are logged in clear.
      Log.d("xq_drarara_pay", "PayResult,web key--->***");
      String nonceStr = CommonUtil.createNonceStr();
      // This map holds the same three values as the query string built below; changing one without
      // the other makes the sign disagree with the parameters that are sent.
      Map<String, String> params = new HashMap<String, String>();
      params.put("ver", "3.0");
      params.put("business_no", this.owner.businessNo);
      params.put("norce_str", nonceStr);
      // For example, business_no ABC gives
      // "/query_order_by_businessno?ver=3.0&business_no=ABC&norce_str=<nonce>&sign=<sign>",
      // appended to the domain.
      String path = "/query_order_by_businessno?ver=3.0&business_no=" + this.owner.businessNo + "&norce_str=" + nonceStr + "&sign=" + SignUtil.signParams(params, webKey);
      String url = domain + path;
      Log.d("xq_drarara_pay", "PayResult,核对支付状态接口url--->" + url);
      // A null map from HttpUtil is reported as CHECKBUSINESS_ERROR in the final else branch.
      Map<String, Object> result2Map = HttpUtil.getForMap(url);
      if (result2Map != null)
      {
        String sign = (String)result2Map.get("sign");
        String result = (String)result2Map.get("result");
        boolean signValid = false;
        // The signature is checked over the raw result string, not the parsed JSON; a missing sign
        // or result leaves signValid false.
        if ((sign != null) && (result != null) && (sign.equals(SignUtil.signText(result, webKey))))
        signValid = true;
        Log.d("xq_drarara_pay", "PayResult,核对支付状态接口result--->" + result);
        // The result is parsed before the signature decision, but the parsed object is used only
        // in the verified branch.
        JSONObject resultJson = JSONObject.parseObject(result);
        if (signValid)
        {
          // A verified result that parses to null is reported as CHECKBUSINESS_ERROR with no
          // payload.
          if (resultJson == null)
          {
            PayResultCallback.notifyResult(this.owner.context, NCPPayResultStatus.CHECKBUSINESS_ERROR, null);
          }
          else
          {
            // Only the code "success" produces a result payload; any other code sends the server's
            // msg through notifyMessage as CHECKBUSINESS_ERROR_SERVER.
            if (resultJson.getString("code").equals("success"))
            {
              // The payload forwarded to the callback is the server JSON with the version, app id
              // and account code from the owner added.
              resultJson.put("ver", "3.0");
              resultJson.put("app_id", this.owner.appId);
              resultJson.put("acccode", this.owner.accCode);
              // Only H5 payments look at order_status; other payments report SUCCESS on a
              // successful query alone.
              if (this.owner.h5Pay)
              {
                String orderStatus = resultJson.getString("order_status");
                // An order_status of "1" or "2" is reported as SUCCESS; any other value, including
                // a missing one, is reported as H5PAY_ERROR with the same payload.
                if (("1".equals(orderStatus)) || ("2".equals(orderStatus)))
                {
                  PayResultCallback.notifyResult(this.owner.context, NCPPayResultStatus.SUCCESS, resultJson.toJSONString());
                  return;
                }
                PayResultCallback.notifyResult(this.owner.context, NCPPayResultStatus.H5PAY_ERROR, resultJson.toJSONString());
                return;
              }
              PayResultCallback.notifyResult(this.owner.context, NCPPayResultStatus.SUCCESS, resultJson.toJSONString());
              return;
            }
            PayResultCallback.notifyMessage(this.owner.context, NCPPayResultStatus.CHECKBUSINESS_ERROR_SERVER, resultJson.getString("msg"));
          }
        }
        else
        {
          // A missing or mismatched signature is reported as CHECKBUSINESS_FORBIDDEN, and the
          // result is not forwarded.
          PayResultCallback.notifyResult(this.owner.context, NCPPayResultStatus.CHECKBUSINESS_FORBIDDEN, null);
        }
      }
      else
      {
        PayResultCallback.notifyResult(this.owner.context, NCPPayResultStatus.CHECKBUSINESS_ERROR, null);
      }
    }
    catch (Exception e)
    {
      // Failures in resource lookup, the request or parsing land here and are reported as
      // CHECKBUSINESS_EXCEPTION.
      Log.d("xq_drarara_pay", "PayResult,核对支付状态接口发生异常--->" + e.getMessage());
      e.printStackTrace();
      PayResultCallback.notifyResult(this.owner.context, NCPPayResultStatus.CHECKBUSINESS_EXCEPTION, null);
    }
  }
}
