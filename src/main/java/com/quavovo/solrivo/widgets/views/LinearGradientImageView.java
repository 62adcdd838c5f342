/*
 * An image view that paints a rounded gradient rectangle behind its image. When both colors and
 * positions are set, each draw builds a left-to-right LinearGradient across the measured width. It
 * then fills the full bounds with 8dp corners before the image is drawn on top.
 */
package com.quavovo.solrivo.widgets.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import util.DensityUtils;

public final class LinearGradientImageView extends AppCompatImageView
{
  private final Paint paint = new Paint();
  private int[] colors;
  private float[] positions;
  private LinearGradient gradient;
  private RectF bounds;

  public LinearGradientImageView(Context context)
  {
    super(context);
  }

  public LinearGradientImageView(Context context, AttributeSet attrs)
  {
    super(context, attrs);
  }

  @Override
  protected void onDraw(Canvas canvas)
  {
    if (colors != null && this.positions != null)
    {

      float width = (float) this.getMeasuredWidth();
      int[] gradientColors = this.colors;
      float[] gradientPositions = this.positions;
      // CLAMP repeats the end colors beyond the gradient's range. LinearGradient requires colors
      // and positions to have the same length.
      gradient = new LinearGradient((float) 0.0, (float) 0.0, width, (float) 0.0, gradientColors, gradientPositions, Shader.TileMode.CLAMP);
      float rectWidth = (float) this.getMeasuredWidth();
      float rectHeight = (float) this.getMeasuredHeight();
      bounds = new RectF((float) 0.0, (float) 0.0, rectWidth, rectHeight);
      paint.setShader(gradient);
      RectF rect = bounds;
      canvas.drawRoundRect(rect, DensityUtils.dpToPxF(8.0F), DensityUtils.dpToPxF(8.0F), paint);
    }

    // super draws the image after the background, so the image appears over the gradient.
    super.onDraw(canvas);
  }
}
