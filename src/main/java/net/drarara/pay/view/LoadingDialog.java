/*
 * Builds a progress dialog entirely in code, without a title and with a white window: a spinner
 * beside a text label, centered in a full-size transparent layout. The label is kept so that
 * showWithMessage can replace its text before showing. show, dismiss and isShowing pass straight
 * through to the wrapped Dialog.
 */
package net.drarara.pay.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import net.drarara.pay.util.CommonUtil;

public final class LoadingDialog
{
  private Dialog dialog;
  private TextView messageView;

  public LoadingDialog(Activity activity)
  {
    // The dialog is bound to the activity, while its views are created with the application
    // context.
    this.dialog = new Dialog(activity);
    // requestWindowFeature has to come before setContentView, which is called further down.
    this.dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
    Context context = activity.getApplicationContext();
    // Margin and padding come from CommonUtil.dip2px applied to 10 and 20.
    int margin = CommonUtil.dip2px(context, 10.0F);
    int padding = CommonUtil.dip2px(context, 20.0F);
    RelativeLayout rootLayout = new RelativeLayout(context);
    rootLayout.setId(997001);
    rootLayout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    rootLayout.setBackgroundColor(Color.TRANSPARENT);
    LinearLayout contentLayout = new LinearLayout(context);
    contentLayout.setPadding(padding, padding, padding, padding);
    ProgressBar progressBar = new ProgressBar(context);
    progressBar.setId(997003);
    // A LinearLayout is horizontal by default, so the spinner sits to the left of the text.
    contentLayout.addView(progressBar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    TextView textView = new TextView(context);
    textView.setId(997002);
    textView.setText("正在请求支付，请稍后...");
    textView.setTextColor(-12763843);
    LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    textParams.rightMargin = margin;
    textParams.gravity = Gravity.CENTER_VERTICAL;
    contentLayout.addView(textView, textParams);
    // The content spans the width less a 10-unit margin on each side and is centered in both
    // directions.
    RelativeLayout.LayoutParams contentParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    contentParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
    contentParams.addRule(RelativeLayout.CENTER_VERTICAL);
    contentParams.leftMargin = margin;
    contentParams.rightMargin = margin;
    rootLayout.addView(contentLayout, contentParams);
    // Looks up the label by the id set on it above, so it resolves to textView; the two ids must
    // stay equal.
    this.messageView = rootLayout.findViewById(997002);
    // Match-parent params let the transparent root fill the dialog window.
    this.dialog.setContentView(rootLayout, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    ColorDrawable background = new ColorDrawable();
    background.setColor(Color.WHITE);
    // Replaces the default window background with plain white.
    this.dialog.getWindow().setBackgroundDrawable(background);
    this.dialog.setFeatureDrawableAlpha(Window.FEATURE_OPTIONS_PANEL, 0);
    // A touch outside does not close the dialog, but the back key does, because the dialog stays
    // cancelable.
    this.dialog.setCanceledOnTouchOutside(false);
    this.dialog.setCancelable(true);
  }

  public final void show()
  {
    this.dialog.show();
  }

  public final void showWithMessage(String message)
  {
    // The new text stays on the label, so later plain show calls display it too.
    this.messageView.setText(message);
    this.dialog.show();
  }

  public final void dismiss()
  {
    this.dialog.dismiss();
  }

  public final boolean isShowing()
  {
    return this.dialog.isShowing();
  }
}
