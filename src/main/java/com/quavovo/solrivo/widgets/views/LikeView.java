/*
 * An animated flower overlay. Once attached, a background thread wakes about every 10 ms and posts
 * a redraw while the likes list is not empty. onDraw draws each FlowerItem whose start time has
 * passed and drops those that reported not alive before that draw. The lists are created at
 * inflate or attach, then cleared and nulled on detach, which also ends the thread's loop.
 */
package com.quavovo.solrivo.widgets.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.util.AttributeSet;
import android.view.View;

import com.km.solrivo.R;

import java.util.ArrayList;

public class LikeView extends View implements Runnable
{
  private boolean isShow = false;
  private Thread thread;
  private boolean stopped = false;
  private ArrayList<FlowerItem> likes;
  private ArrayList expired;
  private int[] flowerResIds = {R.drawable.icn_ani_flower};
  private Context context;

  public LikeView(Context context, AttributeSet attrs)
  {
    super(context, attrs);
    this.context = context;
  }

  private void initLists()
  {
    likes = new ArrayList<>();
    expired = new ArrayList();
  }

  @Override
  protected void onAttachedToWindow()
  {
    super.onAttachedToWindow();
    if (likes == null || expired == null)
    {
      initLists();
    }
    stopped = false;
    thread = new Thread(this);
    thread.start();
  }

  @Override
  protected void onDetachedFromWindow()
  {
    super.onDetachedFromWindow();
    stopped = true;
    likes.clear();
    likes = null;
    expired.clear();
    expired = null;
  }

  @Override
  protected void onDraw(Canvas canvas)
  {
    super.onDraw(canvas);
    try
    {
      // The filter applies anti-aliasing and bitmap filtering to everything drawn on this canvas.
      canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
      long now = System.currentTimeMillis();
      for (FlowerItem like : likes)
      {
        // Items whose start time is still ahead are skipped for now, so an entry can wait in the
        // list before it appears.
        if (like.getStartTime() < now)
        {
          // Liveness is read before drawing, so an item gets one last frame before it is removed.
          boolean alive = like.isAlive();
          like.draw(canvas);
          if (!alive)
          {
            // Removal happens after the loop because removing from likes during the for-each would
            // throw ConcurrentModificationException.
            expired.add(like);
          }
        }
      }
      likes.removeAll(expired);
      expired.clear();
    } catch (Exception e)
    {
      // drawing errors are ignored
    }
  }

  @Override
  protected void onFinishInflate()
  {
    super.onFinishInflate();
    initLists();

  }

  @Override
  public void run()
  {
    while (!stopped)
    {
      try
      {
        Thread.sleep(10);
      } catch (InterruptedException e)
      {

      }
      ArrayList<FlowerItem> current = likes;
      // No redraw is requested while there is nothing to animate. The loop keeps polling until
      // stopped is set.
      if (current == null || current.size() == 0)
      {
        continue;
      }
      postInvalidate();
    }
  }

  public void setIsShow(boolean isShow)
  {
    this.isShow = isShow;
    // Hiding discards every waiting and running flower.
    if (!isShow && likes != null)
    {
      likes.clear();
    }
  }
}
