/*
 * An EditText that draws its own boxed code field instead of showing characters. It draws a
 * rounded border, a white inner fill, vertical dividers that split the width into passwordLength
 * cells, and one filled dot per typed character. Attributes come from a styleable named
 * NCPPaySDKPasswordInputView, resolved at runtime through ResourceUtil, with a default of six
 * cells and sizes given in sp. onTextChanged records the current length and asks for a redraw, and
 * onDraw uses that length to decide how many dots to draw.
 */
package net.drarara.pay.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.widget.EditText;

import net.drarara.pay.util.ResourceUtil;

public class PasswordInputView extends EditText
{
  private Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

  private Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

  /**
   * Inset in pixels of the white inner rectangle from the outer one.
   */
  private final int innerInset = 2;

  /**
   * Stroke width in pixels for the cell dividers.
   */
  private final int dividerWidth = 2;

  private int borderColor;

  private float borderWidth;

  private float borderRadius;

  private int passwordLength;

  private int passwordColor;

  private float passwordWidth;

  private float passwordRadius;
  /**
   * Current text length, set in onTextChanged; it is the number of dots drawn.
   */
  private int textLength;

  public PasswordInputView(Context context, AttributeSet attrs)
  {
    super(context, attrs);
    DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
    // The defaults are converted from sp using the display metrics, then truncated to whole
    // pixels.
    int defaultBorderWidth = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 5.0F, displayMetrics);
    int defaultBorderRadius = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 3.0F, displayMetrics);
    int defaultPasswordLength = 6;
    int defaultPasswordWidth = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 8.0F, displayMetrics);
    int defaultPasswordRadius = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 3.0F, displayMetrics);
    // The styleable array and its indices are looked up by name at runtime.
    TypedArray typedArray = context.getTheme().obtainStyledAttributes(attrs, ResourceUtil.getStyleableArray(context, "NCPPaySDKPasswordInputView"), 0, 0);
    try
    {
      this.borderColor = typedArray.getColor(ResourceUtil.getStyleableIndex(context, "NCPPaySDKPasswordInputView_paySDKBorderColor"), Color.LTGRAY);
      this.borderWidth = typedArray.getDimension(ResourceUtil.getStyleableIndex(context, "NCPPaySDKPasswordInputView_paySDKBorderWidth"), defaultBorderWidth);
      this.borderRadius = typedArray.getDimension(ResourceUtil.getStyleableIndex(context, "NCPPaySDKPasswordInputView_paySDKBorderRadius"), defaultBorderRadius);
      // passwordLength must be positive, because onDraw divides by it in integer arithmetic.
      this.passwordLength = typedArray.getInt(ResourceUtil.getStyleableIndex(context, "NCPPaySDKPasswordInputView_paySDKPasswordLength"), defaultPasswordLength);
      this.passwordColor = typedArray.getColor(ResourceUtil.getStyleableIndex(context, "NCPPaySDKPasswordInputView_paySDKPasswordColor"), Color.LTGRAY);
      this.passwordWidth = typedArray.getDimension(ResourceUtil.getStyleableIndex(context, "NCPPaySDKPasswordInputView_paySDKPasswordWidth"), defaultPasswordWidth);
      this.passwordRadius = typedArray.getDimension(ResourceUtil.getStyleableIndex(context, "NCPPaySDKPasswordInputView_paySDKPasswordRadius"), defaultPasswordRadius);
      this.borderPaint.setStrokeWidth(this.borderWidth);
      this.borderPaint.setColor(this.borderColor);
      // Dots are drawn filled, and onDraw uses passwordWidth as the circle radius.
      this.dotPaint.setStrokeWidth(this.passwordWidth);
      this.dotPaint.setStyle(Paint.Style.FILL);
      this.dotPaint.setColor(this.passwordColor);
    }
    finally
    {
      // recycle runs in finally, so the TypedArray is released even if a lookup throws.
      typedArray.recycle();
    }
  }

  /**
   * super.onDraw is not called, so the EditText's own text and cursor are never painted; only this
   * drawing appears.
   */
  @Override
  protected void onDraw(Canvas canvas)
  {
    int width = getWidth();
    int height = getHeight();
    System.out.println("dev--------------------555");
    RectF outerRect = new RectF(0.0F, 0.0F, width, height);
    // The color and stroke are reset on each draw, because later in this method the same paint is
    // switched to white and to the divider width.
    this.borderPaint.setColor(this.borderColor);
    this.borderPaint.setStrokeWidth(this.borderWidth);
    canvas.drawRoundRect(outerRect, this.borderRadius, this.borderRadius, this.borderPaint);
    // borderPaint keeps Paint's default FILL style, so the outer rounded rectangle is filled with
    // the border color and this white one, inset by innerInset, leaves only a 2-pixel rim visible
    // as the border.
    RectF innerRect = new RectF(outerRect.left + this.innerInset, outerRect.top + this.innerInset, outerRect.right - this.innerInset, outerRect.bottom - this.innerInset);
    this.borderPaint.setColor(Color.WHITE);
    canvas.drawRoundRect(innerRect, this.borderRadius, this.borderRadius, this.borderPaint);
    this.borderPaint.setColor(this.borderColor);
    this.borderPaint.setStrokeWidth(this.dividerWidth);
    // For example, width 600 with 6 cells gives five dividers, at x = 100, 200, 300, 400 and 500.
    for (int i = 1; i < this.passwordLength; i++)
    {
      // The integer arithmetic truncates each position to whole pixels before it becomes a float.
      float x = width * i / this.passwordLength;
      canvas.drawLine(x, 0.0F, x, height, this.borderPaint);
    }
    // height / 2 is integer division, so a height of 101 gives 50.
    float centerY = height / 2;
    // Half a cell width, also in integer division: 600 / 6 / 2 = 50.
    float halfCell = width / this.passwordLength / 2;
    // textLength is not capped here, so text longer than passwordLength places dots past the last
    // cell.
    for (int i = 0; i < this.textLength; i++)
    {
      // With width 600 and 6 cells, dot 0 is centered at x = 50 and dot 1 at x = 150.
      float centerX = width * i / this.passwordLength + halfCell;
      canvas.drawCircle(centerX, centerY, this.passwordWidth, this.dotPaint);
    }
  }

  @Override
  protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter)
  {
    super.onTextChanged(text, start, lengthBefore, lengthAfter);
    // The length is read from the whole text after the change, and invalidate schedules onDraw so
    // the dot count follows.
    this.textLength = text.toString().length();
    invalidate();
  }
}
