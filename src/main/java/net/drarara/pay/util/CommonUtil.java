/*
 * Small helpers: a random 32-character hex nonce and a dp-to-pixel conversion.
 */
package net.drarara.pay.util;

import android.content.Context;

import java.util.UUID;

public final class CommonUtil
{
  public static String createNonceStr()
  {
    return UUID.randomUUID().toString().replace("-", "");
  }

  public static int dip2px(Context context, float dip)
  {
    // Adding 0.5 before truncating rounds the result, e.g. 1.3dp at density 2.0 gives 2.6 + 0.5 =
    // 3.1, truncated to 3.
    return (int)(dip * context.getResources().getDisplayMetrics().density + 0.5F);
  }
}
