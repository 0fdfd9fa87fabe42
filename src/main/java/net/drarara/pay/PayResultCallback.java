/*
 * Ends a payment. It packs a code, a message and an optional result into NCPPayResp, serializes
 * that with fastjson into the result extra, then sets RESULT_OK and finishes the activity on the
 * UI thread. The context must be an Activity, or the cast throws ClassCastException.
 */
package net.drarara.pay;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.alibaba.fastjson.JSON;

import net.drarara.pay.common.NCPPayResp;
import net.drarara.pay.common.NCPPayResultStatus;

public final class PayResultCallback
{
  public static void notifyResult(Context context, NCPPayResultStatus status, String result)
  {
    finish(context, status.errCode(), status.message(), result);
  }

  /**
   * Keeps the status code, but replaces its message with msg and sends no result.
   */
  public static void notifyMessage(Context context, NCPPayResultStatus status, String msg)
  {
    finish(context, status.errCode(), msg, null);
  }

  private static void finish(Context context, int errCode, String errStr, String result)
  {
    final Activity activity = (Activity)context;
    NCPPayResp resp = new NCPPayResp();
    resp.errCode = errCode;
    resp.errStr = errStr;
    resp.result = result;
    final Intent data = new Intent();
    data.putExtra(DrararaPay.NCPPayIntentExtraResult, JSON.toJSONString(resp));
    activity.runOnUiThread(new Runnable()
    {
      @Override
      public void run()
      {
        activity.setResult(Activity.RESULT_OK, data);
        activity.finish();
      }
    });
  }
}
