/*
 * A GridView that draws thin divider lines over its children after they are drawn. Each cell gets
 * a right edge and a bottom edge, with two exceptions: cells in the last column get only a bottom
 * line, and cells in an incomplete last row get only a right line. The column count comes from the
 * first child's width. The line color falls back to a resource when no selector color is set.
 */
package com.quavovo.solrivo.widgets.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.widget.GridView;

import com.km.tim.R;

import util.DensityUtils;

public class LineGridView extends GridView
{
  /**
   * The value -1 means unset and selects the resource color.
   */
  private int selectorColor = -1;

  public LineGridView(Context context)
  {
    super(context);
  }

  public LineGridView(Context context, AttributeSet attrs)
  {
    super(context, attrs);
  }

  @Override
  protected void dispatchDraw(Canvas canvas)
  {
    super.dispatchDraw(canvas);
    View childView = getChildAt(0);
    if (childView == null)
    {
      return;
    }
    // Assumes equal-width cells. For example, a width of 1080 with a 360 child gives 3 columns.
    int columns = getWidth() / childView.getWidth();
    int childCount = getChildCount();
    Paint paint = new Paint();
    paint.setStyle(Paint.Style.STROKE);
    paint.setStrokeWidth(DensityUtils.dp2px(0.5f));
    paint.setColor(selectorColor == -1 ? getContext().getResources().getColor(R.color.color_f2f2f2) : selectorColor);
    View localView;
    for (int i = 0, j = childCount; i < j; i++)
    {
      localView = getChildAt(i);
      int oldCount = i;
      // oldCount is the 1-based position, and a multiple of columns marks the last cell of a row.
      if ((++oldCount % columns) == 0)
      {
        canvas.drawLine(localView.getLeft(), localView.getBottom(), localView.getRight(), localView
          .getBottom(), paint);
        continue;
      }
      // With 7 children and 3 columns the threshold is 6, so only the seventh cell falls in the
      // partial last row and gets no bottom line.
      if (oldCount > childCount - childCount % columns)
      {
        canvas.drawLine(localView.getRight(), localView.getTop(), localView.getRight(), localView
          .getBottom(), paint);
        continue;
      }
      canvas.drawLine(localView.getRight(), localView.getTop(), localView.getRight(), localView
        .getBottom(), paint);
      canvas.drawLine(localView.getLeft(), localView.getBottom(), localView.getRight(), localView
        .getBottom(), paint);
    }
  }

  public void setSelectorColor(int color)
  {
    selectorColor = color;
  }
}
