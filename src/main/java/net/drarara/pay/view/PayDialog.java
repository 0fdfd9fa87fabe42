package net.drarara.pay.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;

public final class PayDialog extends Dialog
{
  public PayDialog(Context context)
  {
    super(context);
    requestWindowFeature(1);
    ColorDrawable background = new ColorDrawable();
    background.setColor(-1);
    getWindow().setBackgroundDrawable(background);
    setFeatureDrawableAlpha(0, 0);
    setCanceledOnTouchOutside(false);
    setCancelable(true);
  }
}
