/*
 * Wraps a single PictureView inside a ViewPager2 and arbitrates drags between them. On touch down
 * it stops all ancestors from intercepting. Once a move passes the touch slop, it asks the child
 * whether it can scroll in the dominant direction. It gives the gesture back to the ancestors only
 * when the child cannot scroll and a single finger is down. The host only observes events and
 * never claims them itself.
 */
package com.quavovo.solrivo.circle.views

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.FrameLayout
import androidx.viewpager2.widget.ViewPager2

class PictureViewScrollableHost : FrameLayout {
    private var downX = 0f
    private var downY = 0f
    private var touchSlop = ViewConfiguration.get(context).scaledTouchSlop

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    /**
     * The orientation values are ViewPager2's 0 for horizontal and 1 for vertical. A horizontal
     * check always returns false, so a one-finger horizontal drag always goes to the parent. A
     * vertical check passes the signed delta, truncated to Int, to the child.
     */
    private fun canScrollChild(orientation: Int, distance: Float): Boolean {
        when (orientation) {
            ViewPager2.ORIENTATION_HORIZONTAL -> {}
            ViewPager2.ORIENTATION_VERTICAL -> {
                getChild()?.let {
                    return it.canScrollVertical(distance.toInt())
                }
            }
            else -> throw IllegalArgumentException()
        }
        return false
    }

    private fun handleTouch(event: MotionEvent) {
        try {
            when (event.getAction()) {
                MotionEvent.ACTION_DOWN -> {
                    downX = event.getX()
                    downY = event.getY()
                    getParent().requestDisallowInterceptTouchEvent(true)
                }

                MotionEvent.ACTION_MOVE -> {
                    val deltaX = event.getX() - downX
                    val deltaY = event.getY() - downY
                    val isHorizontalMove = Math.abs(deltaX) > Math.abs(deltaY)
                    // 校正
                    val dxScale = if (isHorizontalMove) 0.5f else 1f
                    val dyScale = if (isHorizontalMove) 1f else 0.5f
                    val scaleDx = Math.abs(deltaX) * dxScale
                    val scaleDy = Math.abs(deltaY) * dyScale
                    if (scaleDx > touchSlop || scaleDy > touchSlop) {
                        val allowed = canScrollChild(if (isHorizontalMove) 0 else 1, if (isHorizontalMove) deltaX else deltaY)
                        // With two or more pointers the parent stays blocked, so a multi-finger
                        // gesture remains with the child whatever it can scroll.
                        if (!allowed && event.getPointerCount() < 2) {
                            getParent().requestDisallowInterceptTouchEvent(false)
                        } else {
                            getParent().requestDisallowInterceptTouchEvent(true)
                        }
                    }
                }

                else -> {}
            }
        } catch (e: Exception) {

        }
    }

    /**
     * Walks up the ancestor chain to the nearest ViewPager2 and returns null when none is found.
     */
    private fun getParentViewPager(): ViewPager2? {
        val parent = getParent()
        var parentView: View? = if (parent is View) parent else null
        while (parentView != null && parentView !is ViewPager2) {
            val parent2 = parentView.getParent()
            parentView = if (parent2 is View) parent2 else null
        }
        return parentView as? ViewPager2
    }

    private fun getChild(): PictureView? {
        return if (getChildCount() > 0) {
            // The first child must be a PictureView; inside `handleTouch` a ClassCastException
            // from this cast is caught and the event is ignored.
            getChildAt(0) as PictureView
        } else {
            null
        }
    }

    /**
     * Runs for every event passing to the children but returns the superclass's decision
     * unchanged.
     */
    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        handleTouch(ev)
        return super.onInterceptTouchEvent(ev)
    }
}
