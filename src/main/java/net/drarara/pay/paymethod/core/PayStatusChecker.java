/*
 * Holds the order details for a payment status check and starts a background thread that reads
 * them back through its owner reference.
 */
package net.drarara.pay.paymethod.core;

import android.content.Context;

public class PayStatusChecker
{
  private final String logTag = "PayResult";
  Context context;
  String businessNo;
  String appId;
  String accCode;
  boolean h5Pay;

  public final void start(Context context, String businessNo, String appId, String accCode, boolean h5Pay)
  {
    this.context = context;
    this.businessNo = businessNo;
    this.appId = appId;
    this.accCode = accCode;
    this.h5Pay = h5Pay;
    // The fields are assigned before Thread.start, so the new thread sees these values.
    new StatusCheckThread(this).start();
  }
}
