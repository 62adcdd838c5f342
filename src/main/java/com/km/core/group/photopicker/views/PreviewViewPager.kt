/*
 * Pages preview items while letting a zoomed ImageViewTouch use horizontal drags first. Base touch
 * handling is wrapped so that exceptions are swallowed, and the event is then treated as not
 * consumed.
 */
package com.km.core.group.photopicker.views

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import androidx.viewpager.widget.ViewPager
import app.util.AppLogger
import it.sephiroth.android.library.imagezoom.ImageViewTouch

class PreviewViewPager : ViewPager {

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    override fun dispatchTouchEvent(event: MotionEvent): Boolean {

        AppLogger.logTrace("onInterceptTouchEvent--" + event.action)
        return super.dispatchTouchEvent(event)
    }

    /**
     * When the zoomed image can still move by dx, the child counts as scrollable, so the pager
     * does not intercept and the image pans instead of changing page.
     */
    override fun canScroll(v: View, checkV: Boolean, dx: Int, x: Int, y: Int): Boolean {
        return  if (v is ImageViewTouch) {
            v.canScroll(dx) || super.canScroll(v, checkV, dx, x, y)
        } else {
            super.canScroll(v, checkV, dx, x, y)
        }

    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        AppLogger.logTrace("onInterceptTouchEvent--" + ev.action)
        // If the base intercept throws, the exception is dropped and false lets the child keep the
        // gesture.
        try {
            return super.onInterceptTouchEvent(ev)
        } catch (e: Exception) {
            //ignore
        }
        return false

    }

    override fun onTouchEvent(ev: MotionEvent): Boolean {
        try {
            // A throwing base handler yields false, which declines the event instead of crashing.
            return super.onTouchEvent(ev)
        } catch (e: Exception) {
            //ignore
        }
        return false
    }
}
