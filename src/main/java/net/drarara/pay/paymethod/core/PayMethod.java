package net.drarara.pay.paymethod.core;

import android.content.Context;

public abstract interface PayMethod
{
  public abstract void pay(Context context, String payInfo, String appId, String accCode);
}
