/*
 * CoordinatorLayout that notifies a listener each time a touch interception check runs.
 */
package com.km.core.common

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.coordinatorlayout.widget.CoordinatorLayout

/**
 * 拦截触摸事件时先回调 onIntercept
 */
class InterceptCoordinatorLayout : CoordinatorLayout {
    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )

    var onIntercept: (() -> Unit)? = null

    override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean {
        // The callback runs on every intercept check, before super decides and whatever it
        // decides, and never changes whether the event is intercepted.
        onIntercept?.invoke()
        return super.onInterceptTouchEvent(ev)
    }

}
