/*
 * Exercises the whole payment path against the local pay server stub. Each case lets the page pay,
 * drives PayActivity to its end, and checks the JSON passed to the page's onPayResult callback.
 */
package net.drarara.pay.example;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.alibaba.fastjson.JSONObject;

import net.drarara.pay.R;
import net.drarara.pay.common.NCPPayResultStatus;
import net.drarara.pay.stub.PayServerStub;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PayTest
{
  private static final String H5 = "net.drarara.pay.paymethod.h5.H5PayMethod";
  private HostActivity host;
  private PayServerStub server;

  @Before
  public void setUp() throws Exception
  {
    this.host = Robolectric.buildActivity(HostActivity.class).setup().get();
    this.server = new PayServerStub(this.host.getString(R.string.xq_drarara_pay_domain), this.host.getString(R.string.xq_drarara_pay_key));
  }

  /**
   * Stopping the stub frees the port so the next test's stub can bind it.
   */
  @After
  public void tearDown()
  {
    this.server.stop();
  }

  /**
   * Checks that the URL has the form javascript:name('…') and parses what lies between "('" and
   * the last two characters; javascript:onPayResult('{"errCode":0}') gives {"errCode":0}.
   */
  private static JSONObject callback(String url, String name)
  {
    assertEquals("javascript:" + name + "('", url.substring(0, url.indexOf("('") + 2));
    return JSONObject.parseObject(url.substring(url.indexOf("('") + 2, url.length() - 2));
  }

  @Test
  public void sdkInfoReachesThePage()
  {
    this.host.jsMethod.getSdkInfo("onSdkInfo");
    JSONObject info = callback(PayExample.pageUrl(this.host), "onSdkInfo");
    assertEquals("3.0", info.getString("version"));
    // The domain resource seen by the tests points at the stub's port.
    assertEquals("http://127.0.0.1:18765", info.getString("service_url"));
  }

  @Test
  public void paidOrderGivesSuccessWithTheOrder() throws Exception
  {
    // The order is marked before paying, so the stub answers order_status "1".
    this.server.markPaid("20001");
    JSONObject resp = callback(PayExample.pay(this.host, PayExample.orderInfo(this.host, "20001", H5)), "onPayResult");
    assertEquals(0, resp.getIntValue("errCode"));
    assertEquals("20001", resp.getJSONObject("result").getString("business_no"));
    assertEquals("1", resp.getJSONObject("result").getString("order_status"));
    assertEquals("example_app", resp.getJSONObject("result").getString("app_id"));
  }

  @Test
  public void unpaidUnloadableRefusedOrLostOrderGivesItsError() throws Exception
  {
    JSONObject unpaid = callback(PayExample.pay(this.host, PayExample.orderInfo(this.host, "20002", H5)), "onPayResult");
    assertEquals(NCPPayResultStatus.H5PAY_ERROR.errCode(), unpaid.getIntValue("errCode"));
    // An unknown class makes PayActivity finish in onCreate, so pay skips cancelling a dialog.
    JSONObject unloadable = callback(PayExample.pay(this.host, PayExample.orderInfo(this.host, "20003", "net.drarara.pay.NoSuchPayMethod")), "onPayResult");
    assertEquals(NCPPayResultStatus.PAYMETHOD_ERROR.errCode(), unloadable.getIntValue("errCode"));
    String serverError = PayExample.pay(this.host, PayExample.orderInfo(this.host, "", H5));
    // The stub's "business_no can't be empty" reaches the page with its apostrophe escaped, and
    // the case maps to CHECKBUSINESS_ERROR_SERVER.
    assertTrue(serverError, serverError.contains("business_no can\\'t be empty"));
    assertEquals(NCPPayResultStatus.CHECKBUSINESS_ERROR_SERVER.errCode(), callback(serverError, "onPayResult").getIntValue("errCode"));
    this.host.jsMethod.pay(PayExample.orderInfo(this.host, "20004", H5), "onPayResult");
    // The pay activity is skipped here: the host gets RESULT_OK with an empty Intent that lacks
    // the result extra, and the page still receives H5PAY_ERROR.
    shadowOf(this.host).receiveResult(shadowOf(this.host).getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent());
    assertEquals(NCPPayResultStatus.H5PAY_ERROR.errCode(), callback(PayExample.pageUrl(this.host), "onPayResult").getIntValue("errCode"));
  }
}
