/*
 * Runs one payment. It shows a loading dialog, builds the pay method named by the order's
 * paymethod value, and hands that method the raw order JSON, app_id and acccode. Only a failure
 * while building or starting the method is reported here. Otherwise the result and the finish come
 * from the pay method's own flow, as with H5PayMethod.
 */
package net.drarara.pay;

import android.app.Activity;
import android.os.Bundle;

import com.alibaba.fastjson.JSONObject;

import net.drarara.pay.common.NCPPayResultStatus;
import net.drarara.pay.paymethod.core.PayMethodLoader;
import net.drarara.pay.view.LoadingDialog;

public final class PayActivity extends Activity
{
  private LoadingDialog loadingDialog;

  @Override
  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    this.loadingDialog = new LoadingDialog(this);
    this.loadingDialog.show();
    String payInfo = getIntent().getStringExtra(DrararaPay.NCPPayIntentExtraPayInfo);
    JSONObject order = JSONObject.parseObject(payInfo);
    try
    {
      PayMethodLoader.createPayMethod(order.getString("paymethod")).pay(this, payInfo, order.getString("app_id"), order.getString("acccode"));
    }
    catch (Exception e)
    {
      PayResultCallback.notifyResult(this, NCPPayResultStatus.PAYMETHOD_ERROR, null);
    }
  }

  @Override
  protected void onDestroy()
  {
    // Dismissing here keeps the dialog from outliving the destroyed activity's window.
    this.loadingDialog.dismiss();
    super.onDestroy();
  }
}
