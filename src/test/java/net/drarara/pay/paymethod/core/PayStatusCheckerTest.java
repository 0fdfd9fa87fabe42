/*
 * Tests PayStatusChecker and SignUtil directly, with the stub server, a bare HTTP server, or
 * nothing at all behind the domain's port.
 */
package net.drarara.pay.paymethod.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.alibaba.fastjson.JSON;
import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.net.URI;
import java.util.LinkedHashMap;
import java.util.Map;

import net.drarara.pay.DrararaPay;
import net.drarara.pay.R;
import net.drarara.pay.common.NCPPayResp;
import net.drarara.pay.common.NCPPayResultStatus;
import net.drarara.pay.example.PayExample;
import net.drarara.pay.stub.PayServerStub;
import net.drarara.pay.util.SignUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PayStatusCheckerTest
{
  /**
   * Taken from the app's resources, as in PayTest, so the stub listens on the configured port with
   * the configured key.
   */
  private final String domain = RuntimeEnvironment.getApplication().getString(R.string.xq_drarara_pay_domain);
  private final String key = RuntimeEnvironment.getApplication().getString(R.string.xq_drarara_pay_key);

  /**
   * Starts the checker on a bare Activity and waits up to about 10 s (1000 rounds of 10 ms) for it
   * to finish. It then parses the result extra back into NCPPayResp.
   */
  private NCPPayResp check(String businessNo, boolean h5Pay) throws InterruptedException
  {
    Activity payActivity = Robolectric.buildActivity(Activity.class).setup().get();
    new PayStatusChecker().start(payActivity, businessNo, "app", "acc", h5Pay);
    PayExample.awaitFinish(payActivity);
    return JSON.parseObject(shadowOf(payActivity).getResultIntent().getStringExtra(DrararaPay.NCPPayIntentExtraResult), NCPPayResp.class);
  }

  @Test
  public void signRules()
  {
    Map<String, String> params = new LinkedHashMap<String, String>();
    params.put("ver", "3.0");
    params.put("business_no", "1");
    Map<String, String> reversed = new LinkedHashMap<String, String>();
    reversed.put("business_no", "1");
    reversed.put("ver", "3.0");
    // Both insertion orders give one sign, because signParams sorts the keys.
    assertEquals(SignUtil.signParams(params, "k"), SignUtil.signParams(reversed, "k"));
    assertNotEquals(SignUtil.signParams(params, "k"), SignUtil.signParams(params, "other"));
  }

  @Test
  public void serverAnswers() throws Exception
  {
    PayServerStub server = new PayServerStub(this.domain, this.key);
    try
    {
      // With h5Pay false, an unpaid order is still SUCCESS, with order_status "0" in result.
      NCPPayResp unpaid = check("30001", false);
      assertEquals(NCPPayResultStatus.SUCCESS.errCode(), unpaid.errCode);
      assertEquals("0", JSON.parseObject(unpaid.result).getString("order_status"));
    }
    finally
    {
      server.stop();
    }
    // A stub with another key signs its answers differently, so the check reports
    // CHECKBUSINESS_FORBIDDEN.
    server = new PayServerStub(this.domain, "another key");
    try
    {
      assertEquals(NCPPayResultStatus.CHECKBUSINESS_FORBIDDEN.errCode(), check("30002", true).errCode);
    }
    finally
    {
      server.stop();
    }
  }

  @Test
  public void noAnswer() throws Exception
  {
    // Nothing listens on the port yet, so the request fails and gives CHECKBUSINESS_EXCEPTION.
    assertEquals(NCPPayResultStatus.CHECKBUSINESS_EXCEPTION.errCode(), check("30003", true).errCode);
    // A server with no contexts answers every path with 404, which gives CHECKBUSINESS_ERROR.
    HttpServer notFound = HttpServer.create(new InetSocketAddress("127.0.0.1", URI.create(this.domain).getPort()), 0);
    notFound.start();
    try
    {
      assertEquals(NCPPayResultStatus.CHECKBUSINESS_ERROR.errCode(), check("30004", true).errCode);
    }
    finally
    {
      notFound.stop(0);
    }
  }
}
