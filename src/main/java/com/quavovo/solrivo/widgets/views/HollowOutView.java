/*
 * A dim overlay with a transparent rounded cutout. onDraw fills an offscreen layer with a dim
 * color, then clears the hollowRect area with a CLEAR xfermode so the content beneath shows
 * through. The view starts GONE. A down touch inside the cutout fires callback and is left
 * unconsumed. A down touch outside it fires outClickCallback and is consumed.
 */
package com.quavovo.solrivo.widgets.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.km.tim.R;
import com.quavovo.solrivo.App;

public final class HollowOutView extends View
{
  private final Paint paint = new Paint();
  private final PorterDuffXfermode xfermode = new PorterDuffXfermode(PorterDuff.Mode.CLEAR);
  private Callback outClickCallback;
  private RectF hollowRect;
  private float cornerRadius;
  private Callback callback;

  public HollowOutView(Context context, AttributeSet attrs)
  {
    super(context, attrs);
    setVisibility(View.GONE);
  }

  @Override
  protected void onDraw(Canvas canvas)
  {
    super.onDraw(canvas);
    // The separate layer is needed so CLEAR erases only the overlay's own fill and not pixels
    // already drawn under this view.
    int saveCount = canvas.saveLayer((float) 0.0, (float) 0.0, (float) this.getMeasuredWidth(), (float) this.getMeasuredHeight(), null, Canvas.ALL_SAVE_FLAG);
    canvas.drawColor(App.getColorRes(R.color.black_60));
    this.paint.setXfermode(this.xfermode);
    RectF rect = this.hollowRect;
    if (rect != null)
    {

      float radius = this.cornerRadius;
      canvas.drawRoundRect(rect, radius, radius, this.paint);
    }

    // The paint is a field reused on every draw, so its xfermode is reset to keep later draws
    // normal.
    this.paint.setXfermode(null);
    canvas.restoreToCount(saveCount);
  }

  @Override
  public boolean onTouchEvent(MotionEvent event)
  {
    boolean handled = true;
    if (event.getAction() == MotionEvent.ACTION_DOWN)
    {
      float rawX = event.getRawX();
      float rawY = event.getRawY();

      RectF rect = this.hollowRect;
      if (rect != null)
      {
        // Raw screen coordinates are compared with hollowRect, so the rect must be in screen
        // coordinates. Points exactly on an edge count as outside.
        if (rawX > rect.left && rawX < rect.right && rawY > rect.top && rawY < rect.bottom)
        {
          // touch inside the hollow area is passed through
          Callback insideCallback = this.callback;
          if (insideCallback != null)
          {
            insideCallback.onTriggered();
          }
          // Returning false leaves the down event unconsumed, so views under the cutout can take
          // the gesture.
          return false;
        }
        Callback outsideCallback = this.outClickCallback;
        if (outsideCallback != null)
        {
          outsideCallback.onTriggered();
        }
      }

    }

    // Every other case consumes the event, which blocks touches to views under the dimmed area,
    // including when no hollowRect is set.
    return handled;
  }

  public void setCallback(Callback callback)
  {
    this.callback = callback;
  }

  public void setOutClickCallback(Callback callback)
  {
    this.outClickCallback = callback;
  }

  public interface Callback
  {
    void onTriggered();
  }
}
