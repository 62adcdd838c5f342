/*
 * Draws a horizontal bar split into a left and a right gradient, where offset is the fraction of
 * width given to the left side. Before drawing, the split is clamped so neither side is narrower
 * than dividerWidth. After each draw, the registered callback gets the clamped and the raw offset.
 * getOriginOffset computes leftValue's share of leftValue plus rightValue.
 */
package com.quavovo.solrivo.live.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.view.ViewCompat;

import util.DensityUtils;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class PrileTecBloodView extends View {
  /**
   * Minimum pixel width kept on each side, 54dp converted in every constructor.
   */
  private int dividerWidth;

  /**
   * Both gradients are built on the first draw and span the width the view has at that moment.
   */
  private LinearGradient blueGradient;

  private LinearGradient redGradient;

  private float offset = 0.5F;

  private int leftValue;

  private int rightValue;

  /**
   * Called after every draw with the clamped offset first and the raw offset second.
   */
  private Function2<? super Float, ? super Float, Unit> offsetCallback;

  private final Paint paint = new Paint();

  public final float getOriginOffset() {
    // Example: left 3 and right 1 give 0.75; both zero return 0.5 so there is no division by zero.
    return (this.leftValue == 0 && this.rightValue == 0) ? 0.5F : ((float)this.leftValue / (this.leftValue + this.rightValue));
  }

  protected void onDraw(Canvas canvas) {
    super.onDraw(canvas);
    if (this.redGradient == null) {
      Shader.TileMode tileMode = Shader.TileMode.CLAMP;
      this.redGradient = new LinearGradient(0.0F, 0.0F, getWidth(), 0.0F, new int[] { Color.parseColor("#CE2C2C"), Color.parseColor("#F65757") }, (float[])null, tileMode);
    } 
    if (this.blueGradient == null) {
      Shader.TileMode tileMode = Shader.TileMode.CLAMP;
      this.blueGradient = new LinearGradient(0.0F, 0.0F, getWidth(), 0.0F, new int[] { Color.parseColor("#56A7F8"), Color.parseColor("#3A78E8") }, (float[])null, tileMode);
    } 
    // Example: width 540px and divider 162px give percent 0.3, so an offset of 0.9 draws at 0.7 (x
    // = 378) and 0.1 draws at 0.3.
    float percent = (float)this.dividerWidth / getWidth();
    // Clamp so that each side keeps at least dividerWidth pixels.
    float offsetVal = (this.offset > 1 - percent) ? (1 - percent) : ((this.offset < percent) ? percent : this.offset);
    float x_red = getWidth() * offsetVal;
    this.paint.setShader(this.redGradient);
    // The left rectangle runs from 0 to the split and the right one from the split to the full
    // width, both full height.
    canvas.drawRect(0.0F, 0.0F, x_red, getHeight(), this.paint);
    this.paint.setShader(this.blueGradient);
    canvas.drawRect(x_red, 0.0F, getWidth(), getHeight(), this.paint);
    if (this.leftValue == 0 && this.rightValue == 0);
    Function2<? super Float, ? super Float, Unit> function2 = this.offsetCallback;
    if (function2 != null)
      function2.invoke(Float.valueOf(offsetVal), Float.valueOf(this.offset)); 
  }

  public final void setOffsetCallback(Function2<? super Float, ? super Float, Unit> callback) {
    this.offsetCallback = callback;
  }

  public PrileTecBloodView(Context context) {
    super(context);
    this.dividerWidth = DensityUtils.dp2px(54);
    this.paint.setAntiAlias(true);
    // MEASURED_STATE_MASK is opaque black; the shaders supply the color, and the paint's full
    // alpha keeps the bars opaque.
    this.paint.setColor(ViewCompat.MEASURED_STATE_MASK);
  }

  public PrileTecBloodView(Context context, AttributeSet attrs) {
    super(context, attrs);
    this.dividerWidth = DensityUtils.dp2px(54);
    this.paint.setAntiAlias(true);
    this.paint.setColor(ViewCompat.MEASURED_STATE_MASK);
  }

  public PrileTecBloodView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    this.dividerWidth = DensityUtils.dp2px(54);
    this.paint.setAntiAlias(true);
    this.paint.setColor(ViewCompat.MEASURED_STATE_MASK);
  }
}
