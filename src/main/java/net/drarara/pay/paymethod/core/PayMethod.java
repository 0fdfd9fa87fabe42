/*
 * Contract for starting a payment from an Android context with the order details.
 */
package net.drarara.pay.paymethod.core;

import android.content.Context;

public interface PayMethod
{
  void pay(Context context, String payInfo, String appId, String accCode);
}
