package com.km.core.view

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.FrameLayout
import androidx.viewpager2.widget.ViewPager2
import kotlin.math.abs

/**
 * Holds a ViewPager2 child and settles touch conflicts with scrolling parents: a drag along the
 * pager's orientation stays with the pager unless it pushes past the first or last page; a drag
 * across it goes to the parent. A pager with at most one page, or with user input off, is left
 * alone.
 */
open class ViewPager2Container : FrameLayout {
    private var startX = 0
    private var startY = 0

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle)

    private fun findViewPager(): ViewPager2? {
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            if (child is ViewPager2) {
                return child
            }
        }
        return null
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        val viewPager = findViewPager()
        val itemCount = viewPager?.adapter?.itemCount ?: 0
        if (viewPager == null || !viewPager.isUserInputEnabled || itemCount <= 1) {
            return super.onInterceptTouchEvent(ev)
        }
        when (ev.action) {
            MotionEvent.ACTION_DOWN -> {
                startX = ev.x.toInt()
                startY = ev.y.toInt()
                parent.requestDisallowInterceptTouchEvent(true)
            }

            MotionEvent.ACTION_MOVE -> {
                val endX = ev.x.toInt()
                val endY = ev.y.toInt()
                val disX = abs(endX - startX)
                val disY = abs(endY - startY)
                if (viewPager.orientation == ViewPager2.ORIENTATION_VERTICAL) {
                    onVerticalMove(viewPager, itemCount, endY, disX, disY)
                } else {
                    onHorizontalMove(viewPager, itemCount, endX, disX, disY)
                }
            }

            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL ->
                parent.requestDisallowInterceptTouchEvent(false)
        }
        return super.onInterceptTouchEvent(ev)
    }

    private fun onHorizontalMove(viewPager: ViewPager2, itemCount: Int, endX: Int, disX: Int, disY: Int) {
        if (disX > disY) {
            val currentItem = viewPager.currentItem
            if (currentItem == 0 && endX - startX > 0) {
                parent.requestDisallowInterceptTouchEvent(false)
            } else {
                parent.requestDisallowInterceptTouchEvent(currentItem != itemCount - 1 || endX - startX >= 0)
            }
        } else if (disY > disX) {
            parent.requestDisallowInterceptTouchEvent(false)
        }
    }

    private fun onVerticalMove(viewPager: ViewPager2, itemCount: Int, endY: Int, disX: Int, disY: Int) {
        if (disY > disX) {
            val currentItem = viewPager.currentItem
            if (currentItem == 0 && endY - startY > 0) {
                parent.requestDisallowInterceptTouchEvent(false)
            } else {
                parent.requestDisallowInterceptTouchEvent(currentItem != itemCount - 1 || endY - startY >= 0)
            }
        } else if (disX > disY) {
            parent.requestDisallowInterceptTouchEvent(false)
        }
    }
}
