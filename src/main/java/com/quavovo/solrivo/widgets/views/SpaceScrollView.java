/*
 * ScrollView that stops taking touch gestures from its children once it has scrolled to just below
 * a top area of height user_space_top_height, so an inner scrolling child can take over. At that
 * point upward finger moves are never intercepted, and downward ones only when the
 * ScrollTopListener allows it.
 */
package com.quavovo.solrivo.widgets.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

import com.km.tim.R;

public class SpaceScrollView extends ScrollView {

    private int lastTouchY;
    private int spaceTopHeight;

    private ScrollTopListener scrollTopListener;

    public SpaceScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        spaceTopHeight = context.getResources().getDimensionPixelSize(R.dimen.user_space_top_height);
    }

    public SpaceScrollView(Context context) {
        super(context);
        spaceTopHeight = context.getResources().getDimensionPixelSize(R.dimen.user_space_top_height);
    }


    private boolean isTopReached() {
        // Allows 5 pixels of slack: with a top height of 300 px, a scrollY of 295 already counts
        // as reached.
        return getScrollY() >= spaceTopHeight - 5;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        int action = event.getAction() & MotionEvent.ACTION_MASK;
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                // Raw screen Y is used because the view's own coordinates shift as it scrolls. The
                // start point is set only on ACTION_DOWN, so direction is measured from the start
                // of the gesture.
                lastTouchY = (int) event.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                int currentTouchY = (int) event.getRawY();
                int direction = currentTouchY - lastTouchY;
                if (isTopReached()) {
                    if (direction < 0) {
                        return false; // 不拦截
                    } else if (!scrollTopListener.allowIntercept()) {
                        return false; // 不拦截
                    }
                }
                break;
            default:
        }
        return super.onInterceptTouchEvent(event);
    }

    public void setOnScrollListTopListener(ScrollTopListener ScrollTopListener) {
        this.scrollTopListener = ScrollTopListener;
    }

    public interface ScrollTopListener {

        boolean allowIntercept();

    }
}
