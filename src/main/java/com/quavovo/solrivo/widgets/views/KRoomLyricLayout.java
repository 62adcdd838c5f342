/*
 * A draggable lyric panel. It sets its own width to the screen width minus two edge margins. On
 * each move it shifts its start and top margins by the finger's raw-coordinate delta and reapplies
 * the layout params. The params are taken in onFinishInflate when present, or otherwise on attach,
 * and are cast to RelativeLayout params.
 */
package com.quavovo.solrivo.widgets.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

import util.DensityUtils;

import config.ApiConfig;

public class KRoomLyricLayout extends RelativeLayout
{

  /**
   * Initial start margin. The start margin is later clamped between 0 and twice this value, so the
   * panel can slide one margin either way and stay within the screen width.
   */
  private static final int EDGE_MARGIN = DensityUtils.dp2px(10);
  private RelativeLayout.LayoutParams lyricParams;
  int lastX = 0;
  int lastY = 0;

  public KRoomLyricLayout(Context context, AttributeSet attrs)
  {
    super(context, attrs);
  }

  private void initLayoutParams()
  {
    lyricParams = (RelativeLayout.LayoutParams) getLayoutParams();
    lyricParams.width = DensityUtils.getScreenWidth() - EDGE_MARGIN * 2;
    lyricParams.setMarginStart(EDGE_MARGIN);
  }

  @Override
  protected void onFinishInflate()
  {
    super.onFinishInflate();
    if (getLayoutParams() != null)
    {
      initLayoutParams();
    }
  }

  @Override
  protected void onAttachedToWindow()
  {
    super.onAttachedToWindow();
    if (lyricParams == null)
    {
      initLayoutParams();
    }
  }

  @Override
  public boolean onTouchEvent(MotionEvent event)
  {
    int action = event.getAction();
    switch (action)
    {
      case MotionEvent.ACTION_DOWN:
        lastX = (int) event.getRawX();
        lastY = (int) event.getRawY();
        break;
      case MotionEvent.ACTION_MOVE:
        int x = (int) event.getRawX();
        int y = (int) event.getRawY();
        // Deltas are previous minus current, so a rightward or downward drag gives a negative
        // offset.
        int offsetX = lastX - x;
        int offsetY = lastY - y;
        // In right-to-left layout the start margin is measured from the right, so the sign flips
        // to make the panel follow the finger.
        int idx = ApiConfig.isRtl() ? -1 : 1;
        lyricParams.setMarginStart(lyricParams.getMarginStart() - offsetX * idx);
        lyricParams.topMargin -= offsetY;

        if (lyricParams.getMarginStart() <= 0)
        {
          lyricParams.setMarginStart(0);
        } else if (lyricParams.getMarginStart() >= EDGE_MARGIN * 2)
        {
          lyricParams.setMarginStart(EDGE_MARGIN * 2);
        }

        if (lyricParams.topMargin <= 0)
        {
          lyricParams.topMargin = 0;
        }
        // The vertical clamp keeps the panel's bottom on screen. For example, a screen height of
        // 2000 and a panel height of 300 cap topMargin at 1700.
        if (lyricParams.topMargin + getHeight() >= DensityUtils.getScreenHeight())
        {
          lyricParams.topMargin = DensityUtils.getScreenHeight() - getHeight();
        }

        lastX = x;
        lastY = y;
        setLayoutParams(lyricParams);
        break;
    }
    // Every event is consumed so the drag keeps receiving move events.
    return true;
  }
}
