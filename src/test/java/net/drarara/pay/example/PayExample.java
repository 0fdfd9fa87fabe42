package net.drarara.pay.example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.alibaba.fastjson.JSONObject;

import net.drarara.pay.DrararaPay;
import net.drarara.pay.PayActivity;
import net.drarara.pay.R;
import net.drarara.pay.stub.PayServerStub;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/**
 * The example, outside the normal test run: mvn test -Dtest=PayExample
 * Starts the pay server stand-in, opens the host, calls getSdkInfo and pay as the page's script would,
 * closes the pay dialog as the user would and prints each javascript: URL that the page receives.
 */
@RunWith(RobolectricTestRunner.class)
public class PayExample
{
  @Test
  public void run() throws Exception
  {
    // setup() runs create, start and resume, so onResume already reaches jsMethod.
    HostActivity host = Robolectric.buildActivity(HostActivity.class).setup().get();
    PayServerStub server = new PayServerStub(host.getString(R.string.xq_drarara_pay_domain), host.getString(R.string.xq_drarara_pay_key));
    try
    {
      host.jsMethod.getSdkInfo("onSdkInfo");
      System.out.println(pageUrl(host));
      System.out.println(pay(host, orderInfo(host, "10001", "net.drarara.pay.paymethod.h5.H5PayMethod")));
    }
    finally
    {
      // Frees the port for the next run.
      server.stop();
    }
  }

  /**
   * The JSON a page hands to pay, with the order under order_param.
   */
  static String orderInfo(Activity host, String businessNo, String payMethod)
  {
    JSONObject order = new JSONObject();
    order.put("app_id", "example_app");
    order.put("acccode", "example_acc");
    order.put("business_no", businessNo);
    order.put("paymethod", payMethod);
    order.put("pay_url", DrararaPay.getUrl(host) + "/pay?business_no=" + businessNo);
    JSONObject orderInfo = new JSONObject();
    orderInfo.put("order_param", order);
    return orderInfo.toJSONString();
  }

  /** The page pays, Android starts the pay activity, the user closes the pay dialog, the host gets the result. */
  static String pay(HostActivity host, String orderInfo) throws InterruptedException
  {
    host.jsMethod.pay(orderInfo, "onPayResult");
    // Robolectric only records started activities, so PayActivity is built by hand from the
    // recorded intent.
    Intent intent = shadowOf(host).getNextStartedActivityForResult().intent;
    ActivityController<PayActivity> controller = Robolectric.buildActivity(PayActivity.class, intent).setup();
    PayActivity payActivity = controller.get();
    // An unloadable pay method has already finished PayActivity without a dialog. Otherwise
    // cancelling the dialog stands in for the user closing it, which starts the status check.
    if (!payActivity.isFinishing())
      ShadowDialog.getLatestDialog().cancel();
    // The result is posted with runOnUiThread, so the main looper must be idled until the activity
    // finishes.
    awaitFinish(payActivity);
    controller.destroy();
    // Robolectric does not deliver results by itself; this call hands PayActivity's result to the
    // host's onActivityResult.
    shadowOf(host).receiveResult(intent, shadowOf(payActivity).getResultCode(), shadowOf(payActivity).getResultIntent());
    return pageUrl(host);
  }

  public static void awaitFinish(Activity activity) throws InterruptedException
  {
    // Gives up silently after 1000 rounds of 10 ms, about 10 s, the same as the HTTP timeouts; a
    // caller then finds no result.
    for (int i = 0; i < 1000 && !activity.isFinishing(); i++)
    {
      shadowOf(Looper.getMainLooper()).idle();
      Thread.sleep(10);
    }
  }

  static String pageUrl(HostActivity host)
  {
    // Idles first so javascript: URLs posted to the main looper are loaded before the last one is
    // read.
    shadowOf(Looper.getMainLooper()).idle();
    return shadowOf(host.webView).getLastLoadedUrl();
  }
}
