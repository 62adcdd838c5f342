/*
 * A RelativeLayout that lets a Watcher decide whether to intercept a gesture. This happens only
 * for down events that land above a bottom strip as tall as the visible watch view.
 */
package com.quavovo.solrivo.widgets.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

/**
 * 用于拦截某地区域滑动事件
 */
public class InterceptRelativeLayout extends RelativeLayout
{
  private Watcher watcher;
  private View watchView;

  public InterceptRelativeLayout(Context context)
  {
    super(context);
  }

  public InterceptRelativeLayout(Context context, AttributeSet attrs)
  {
    super(context, attrs);
  }

  public InterceptRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr)
  {
    super(context, attrs, defStyleAttr);
  }

  @Override
  public boolean onInterceptTouchEvent(MotionEvent ev)
  {
    // Only ACTION_DOWN is checked. Later events of a gesture are never intercepted here, and
    // neither is any event when the watcher or watch view is missing or the watch view is not
    // visible.
    if (ev.getAction() == ev.ACTION_DOWN && watcher != null && watchView != null && watchView.getVisibility() == View.VISIBLE)
    {
      // Example: with layout height 1000 and a watch view of 200, touches with y below 800 ask the
      // watcher, and the bottom 200px fall back to default handling.
      if (getHeight() - watchView.getHeight() - ev.getY() > 0)
      {
        return watcher.shouldIntercept();
      } else
        return super.onInterceptTouchEvent(ev);
    } else
      return false;
  }

  public void setWatchView(View view)
  {
    watchView = view;
  }

  public void setWatcher(Watcher watcher)
  {
    this.watcher = watcher;
  }

  public interface Watcher
  {
    boolean shouldIntercept();
  }
}
