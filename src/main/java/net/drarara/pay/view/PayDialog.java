/*
 * A Dialog preset with no title and a white window background that closes with the back key but
 * not on an outside touch. Callers set the content later, after the title feature has been removed
 * here.
 */
package net.drarara.pay.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;

public final class PayDialog extends Dialog
{
  public PayDialog(Context context)
  {
    super(context);
    requestWindowFeature(Window.FEATURE_NO_TITLE);
    ColorDrawable background = new ColorDrawable();
    background.setColor(Color.WHITE);
    getWindow().setBackgroundDrawable(background);
    setFeatureDrawableAlpha(Window.FEATURE_OPTIONS_PANEL, 0);
    setCanceledOnTouchOutside(false);
    setCancelable(true);
  }
}
