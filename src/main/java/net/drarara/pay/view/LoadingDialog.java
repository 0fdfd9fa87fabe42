package net.drarara.pay.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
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
    this.dialog = new Dialog(activity);
    this.dialog.requestWindowFeature(1);
    Context context = activity.getApplicationContext();
    int margin = CommonUtil.dip2px(context, 10.0F);
    int padding = CommonUtil.dip2px(context, 20.0F);
    RelativeLayout rootLayout = new RelativeLayout(context);
    rootLayout.setId(997001);
    rootLayout.setLayoutParams(new LinearLayout.LayoutParams(-1, -1));
    rootLayout.setBackgroundColor(0);
    LinearLayout contentLayout = new LinearLayout(context);
    contentLayout.setPadding(padding, padding, padding, padding);
    ProgressBar progressBar = new ProgressBar(context);
    progressBar.setId(997003);
    contentLayout.addView(progressBar, new LinearLayout.LayoutParams(-2, -2));
    TextView textView = new TextView(context);
    textView.setId(997002);
    textView.setText("正在请求支付，请稍后...");
    textView.setTextColor(-12763843);
    LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(-2, -2);
    textParams.rightMargin = margin;
    textParams.gravity = 16;
    contentLayout.addView(textView, textParams);
    RelativeLayout.LayoutParams contentParams = new RelativeLayout.LayoutParams(-1, -2);
    contentParams.addRule(14);
    contentParams.addRule(15);
    contentParams.leftMargin = margin;
    contentParams.rightMargin = margin;
    rootLayout.addView(contentLayout, contentParams);
    this.messageView = ((TextView)rootLayout.findViewById(997002));
    this.dialog.setContentView(rootLayout, new LinearLayout.LayoutParams(-1, -1));
    ColorDrawable background = new ColorDrawable();
    background.setColor(-1);
    this.dialog.getWindow().setBackgroundDrawable(background);
    this.dialog.setFeatureDrawableAlpha(0, 0);
    this.dialog.setCanceledOnTouchOutside(false);
    this.dialog.setCancelable(true);
  }

  public final void show()
  {
    this.dialog.show();
  }

  public final void showWithMessage(String message)
  {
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
