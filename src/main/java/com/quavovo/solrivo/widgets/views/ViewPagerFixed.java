/*
 * A ViewPager subclass whose swiping can be turned off. While scrollEnabled is false, it neither
 * intercepts nor handles touch events. An IllegalArgumentException from the superclass's touch
 * handling is caught and reported as not handled.
 */
package com.quavovo.solrivo.widgets.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.km.core.view.RTLSupportViewPager;

public class ViewPagerFixed extends RTLSupportViewPager {

    /**
     * True by default; changed only through setScrollEnable.
     */
    private boolean scrollEnabled = true;

    public ViewPagerFixed(Context context) {
        super(context);
    }

    public ViewPagerFixed(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // IllegalArgumentException from the superclass is ignored and the event is not intercepted
        try {
            // The && short-circuits, so while scrolling is disabled the superclass never sees the
            // event.
            return scrollEnabled && super.onInterceptTouchEvent(ev);
        } catch (IllegalArgumentException ex) {
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        try {
            return scrollEnabled && super.onTouchEvent(ev);
        } catch (IllegalArgumentException ex) {
        }
        return false;
    }

    public void setScrollEnable(boolean enable) {
        this.scrollEnabled = enable;
    }
}
