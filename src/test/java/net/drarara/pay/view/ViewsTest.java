/*
 * Renders LoadingDialog and PasswordInputView under Robolectric and checks the shown text and the
 * drawn pixels.
 */
package net.drarara.pay.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.TextView;

import net.drarara.pay.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * NATIVE graphics mode makes drawing into a Bitmap produce real pixels for getPixel to read.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ViewsTest
{
  private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

  @Test
  public void loadingDialogShowsMessageUntilDismissed()
  {
    LoadingDialog loadingDialog = new LoadingDialog(this.activity);
    loadingDialog.showWithMessage("checking");
    assertTrue(loadingDialog.isShowing());
    // Relies on the dialog's message TextView carrying the id 997002.
    assertEquals("checking", ((TextView)ShadowDialog.getLatestDialog().findViewById(997002)).getText().toString());
    loadingDialog.dismiss();
    assertFalse(loadingDialog.isShowing());
  }

  /**
   * layout fixes the size at width×100 without a measure pass, and onDraw is called directly into
   * a bitmap of the same size.
   */
  private Bitmap draw(AttributeSet attrs, int width, String text)
  {
    PasswordInputView view = new PasswordInputView(this.activity, attrs);
    view.layout(0, 0, width, 100);
    view.setText(text);
    Bitmap bitmap = Bitmap.createBitmap(width, 100, Bitmap.Config.ARGB_8888);
    view.onDraw(new Canvas(bitmap));
    return bitmap;
  }

  @Test
  public void passwordInputViewDrawsOneDotPerCharacter()
  {
    Bitmap bitmap = draw(Robolectric.buildAttributeSet()
        .addAttribute(R.attr.paySDKPasswordLength, "4")
        .addAttribute(R.attr.paySDKPasswordColor, "#ff0000ff")
        .build(), 400, "12");
    // Length 4 over 400 px gives cells 100 px wide. With "12", the cells centred at 50 and 150
    // hold dots and those at 250 and 350 stay white.
    assertEquals(0xff0000ff, bitmap.getPixel(50, 50));
    assertEquals(0xff0000ff, bitmap.getPixel(150, 50));
    assertEquals(0xffffffff, bitmap.getPixel(250, 50));
    assertEquals(0xffffffff, bitmap.getPixel(350, 50));
  }

  @Test
  @Config(qualifiers = "xhdpi")
  public void passwordInputViewHasSixCellsByDefaultOnADenseScreen()
  {
    Bitmap bitmap = draw(Robolectric.buildAttributeSet()
        .addAttribute(R.attr.paySDKPasswordColor, "#ff0000ff")
        .build(), 600, "1");
    // With no length attribute, six cells over 600 px are 100 px wide, so for "1" only the first
    // cell, centred at 50, is dotted.
    assertEquals(0xff0000ff, bitmap.getPixel(50, 50));
    assertEquals(0xffffffff, bitmap.getPixel(150, 50));
  }
}
