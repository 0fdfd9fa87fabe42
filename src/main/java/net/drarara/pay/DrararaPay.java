/*
 * Entry point for a host app: sendPay opens PayActivity for a result, carrying the order JSON
 * under ncp_pay_info, and the outcome comes back to the caller's onActivityResult as JSON under
 * ncp_pay_result.
 */
package net.drarara.pay;

import android.app.Activity;
import android.content.Intent;

import net.drarara.pay.util.ResourceUtil;

public final class DrararaPay
{
  public static final String NCPPayIntentExtraResult = "ncp_pay_result";
  public static final String NCPPayIntentExtraPayInfo = "ncp_pay_info";
  private static final String VERSION = "3.0";

  public static String getVersion()
  {
    return VERSION;
  }

  public static String getUrl(Activity activity)
  {
    // A missing resource gives id 0, and getString(0) throws.
    return activity.getString(ResourceUtil.getStringId(activity, "xq_drarara_pay_domain"));
  }

  public static void sendPay(Activity activity, String payInfo, int requestCode)
  {
    Intent intent = new Intent(activity, PayActivity.class);
    intent.putExtra(NCPPayIntentExtraPayInfo, payInfo);
    activity.startActivityForResult(intent, requestCode);
  }
}
