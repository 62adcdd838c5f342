/*
 * Row that reveals a menu by scrolling its own content sideways. After inflation the first child
 * is sized to the screen width and the second sits beside it, so scrolling by the menu's width
 * uncovers the menu. Touch handling decides on the first move whether the gesture is horizontal,
 * follows the finger within zero and the menu width, and on release animates fully open or closed
 * through a Scroller that computeScroll drives frame by frame. Opening and closing report TRUE or
 * FALSE to the listener.
 */
package com.quavovo.solrivo.widgets.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Scroller;

import androidx.constraintlayout.widget.ConstraintLayout;

import listener.RareGiftListener;

public class SideSlipItemLayout extends ConstraintLayout {
    private View contentView;
    private View menuView;
    private Scroller scroller;
    private int menuWidth;
    private RareGiftListener slideListener;
    /**
     * The Scroller's final x at touch down; drag positions are offsets from it.
     */
    private float downScrollX;
    private float downX;
    private float downY;
    private float lastX;
    private float lastY;
    private boolean dragging;
    private boolean touchHandled;
    private boolean isOpen;
    /**
     * 0 until the first move with horizontal motion, then 1, so the direction is decided once per
     * gesture.
     */
    private int gestureState;

    public SideSlipItemLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        scroller = new Scroller(context);
    }

    /**
     * Keeps the target within zero and the menu width; with a 200 px menu, 260 scrolls to 200 and
     * -30 to 0.
     */
    private void clampScrollTo(int scrollX, int duration) {
        if (scrollX < 0) {
            scrollX = 0;
        }
        smoothScrollTo(scrollX > getMenuWidth() ? getMenuWidth() : scrollX, duration);
    }

    /**
     * Caches the width once it is non-zero; before layout the menu reports 0, so later calls read
     * it again.
     */
    private int getMenuWidth() {
        if (menuWidth == 0) {
            menuWidth = menuView.getWidth();
        }
        return menuWidth;
    }

    private int getScreenWidth() {
        return getResources().getDisplayMetrics().widthPixels;
    }

    private void startScrolling(int dx, int duration) {
        // Starting from getFinalX makes a new scroll begin at the previous target, which is also
        // what smoothScrollTo computes dx against.
        scroller.startScroll(scroller.getFinalX(), 0, dx, 0, duration);
        invalidate();
    }

    private void smoothScrollTo(int targetX, int duration) {
        startScrolling(targetX - scroller.getFinalX(), duration);
    }

    /**
     * Each frame applies the Scroller's current x and requests another frame until the animation
     * finishes.
     */
    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            scrollTo(scroller.getCurrX(), 0);
            postInvalidate();
        }
    }

    /**
     * silent skips the listener but still animates back to 0.
     */
    public void closeMenu(boolean silent) {
        isOpen = false;
        if (!silent && slideListener != null) {
            slideListener.onResult(Boolean.FALSE);
        }
        smoothScrollTo(0, 200);
    }

    public void openMenu() {
        isOpen = true;
        if (slideListener != null) {
            slideListener.onResult(Boolean.TRUE);
        }
        smoothScrollTo(getMenuWidth(), 200);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        contentView = getChildAt(0);
        menuView = getChildAt(1);
        ((ConstraintLayout.LayoutParams) contentView.getLayoutParams()).width = getScreenWidth();
        // WRAP_CONTENT lets the row grow wider than the screen to hold the menu.
        getLayoutParams().width = LayoutParams.WRAP_CONTENT;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                gestureState = 0;
                downX = event.getX();
                downY = event.getY();
                touchHandled = false;
                // Using the final x lets a drag that starts mid-animation continue from the
                // animation's target.
                downScrollX = scroller.getFinalX();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                gestureState = 0;
                // Any drag toggles the state on release, however far the finger moved.
                if (dragging) {
                    if (isOpen) {
                        closeMenu(false);
                    } else {
                        openMenu();
                    }
                    dragging = false;
                    break;
                }
                break;


            case MotionEvent.ACTION_MOVE:
                lastX = event.getX();
                lastY = event.getY();
                float deltaY = Math.abs(lastY - downY);
                float deltaX = Math.abs(lastX - downX);
                // On the first move with horizontal motion, equal or greater horizontal travel
                // starts a drag; otherwise no drag starts for the rest of the gesture.
                if (gestureState == 0 && deltaX > 0.0F) {
                    gestureState = 1;
                    if (deltaX >= deltaY) {
                        dragging = true;
                        touchHandled = true;
                    }
                }
                if (dragging) {
                    // Duration 0 makes the row follow the finger; e.g. downScrollX 0, downX 300
                    // and lastX 220 scroll to 80.
                    clampScrollTo((int) (downScrollX + downX - lastX), 0);
                }
        }

        // Once a drag starts, the remaining events of the gesture are consumed here; before that
        // the base view handles them.
        if (touchHandled) {
            return true;
        }
        return super.onTouchEvent(event);
    }

    public void setListener(RareGiftListener listener) {
        slideListener = listener;
    }
}
