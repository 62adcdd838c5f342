/*
 * Wraps a ViewPager2 to loop pages, using an adapter whose first and last pager positions stand in
 * for the last and first real pages. PageChangeListener watches every scroll. When a drag or
 * settle ends on an edge position, it jumps without animation to the matching inner position and
 * reports real indexes to the user callback. scrollToItem and getCurrentItem convert between real
 * and pager indexes. Almost every method dereferences loopAdapter with !!, so setAdapter must come
 * first.
 */
package com.km.core.view.viewpager

import android.content.Context
import android.util.AttributeSet
import android.util.Log
import android.view.View
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import androidx.viewpager2.widget.ViewPager2.OnPageChangeCallback
import adapter.LivePagerAdapter
import com.km.core.utils.ScrollSpeedLayoutManager
import com.km.core.view.ViewPager2Container

/**
 * 支持伪无限轮播的ViewPager2；
 */
class LoopViewPager : ViewPager2Container {

    private val viewPager: ViewPager2
    private var loopAdapter: LivePagerAdapter? = null
    private var userPageCallback: OnPageChangeCallback? = null
    // 标记是否是程序化滚动（非拖拽触发）
    private var isProgrammaticScroll = false
    // 页面切换监听
    private val pageChangeListener = PageChangeListener()

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle)

    /**
     * The callback is registered before any adapter exists, and onPageScrolled dereferences
     * loopAdapter, so no scroll may happen before setAdapter.
     */
    init {
        viewPager = ViewPager2(context)
        viewPager.layoutParams =
            FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT)

        viewPager.registerOnPageChangeCallback(pageChangeListener)
        ScrollSpeedLayoutManager.setScrollDuration(context, viewPager, 400)
        addView(viewPager)
        // The first child of ViewPager2 is its RecyclerView; a touch slop of 1 makes a drag start
        // after one pixel of movement.
        viewPager.getChildAt(0).overScrollMode = View.OVER_SCROLL_NEVER
        (viewPager.getChildAt(0) as RecyclerView).setScrollingTouchSlop(1)

    }

    private inner class PageChangeListener : OnPageChangeCallback() {
        private var isDragging = false
        /**
         * The pager position last selected while dragging or settling; -1 means no drag has
         * selected one yet.
         */
        private var pendingTargetPosition = -1

        override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            super.onPageScrolled(position, positionOffset, positionOffsetPixels)
            Log.e("LoopViewPager", "onPageScrolled--$position,$positionOffset,$positionOffsetPixels")
            val realPosition = loopAdapter!!.toRealPosition(position, realCount)
            userPageCallback?.onPageScrolled(realPosition, positionOffset, positionOffsetPixels)
        }

        override fun onPageScrollStateChanged(state: Int) {
            super.onPageScrollStateChanged(state)
            when (state) {
                // The edge jump waits for IDLE so the animation onto the edge position finishes
                // first; the non-animated setCurrentItem then lands on a position that
                // getCurrentItem maps to the same real page.
                ViewPager2.SCROLL_STATE_IDLE -> {
                    // 滚动结束
                    isDragging = false
                    // 处理边界跳转
                    if (pendingTargetPosition != -1 && isLooping()) {
                        if (pendingTargetPosition == 0){
                            Log.e("LoopViewPager", "setCurrentItem11--"+realCount)
                            viewPager.setCurrentItem(realCount, false)
                        }
                        else if (pendingTargetPosition == itemCount - 1) {
                            Log.e("LoopViewPager", "setCurrentItem22--1")
                            viewPager.setCurrentItem(1, false)
                        }
                    }
                }

                // A smooth setCurrentItem also passes through SETTLING, so smooth programmatic
                // scrolls take the drag branch in onPageSelected.
                ViewPager2.SCROLL_STATE_DRAGGING,
                ViewPager2.SCROLL_STATE_SETTLING -> {
                    isDragging = true
                }
            }
            userPageCallback?.onPageScrollStateChanged(state)
        }

        override fun onPageSelected(position: Int) {
            super.onPageSelected(position)
            // 非拖拽状态的边界处理
            if (!isDragging && isLooping()) {
                if (position == 0) {
                    viewPager.setCurrentItem(realCount, false)
                } else if (position == itemCount - 1) {
                    viewPager.setCurrentItem(1, false)
                }
            }

            // Only drags, settles and scrollToItem calls reach the user callback; a non-animated
            // jump with isProgrammaticScroll false, such as the edge jumps above, is not reported.
            if (isDragging) {
                // 拖拽或惯性滚动时记录目标位置并通知外部
                pendingTargetPosition = position
                userPageCallback?.onPageSelected(loopAdapter!!.toRealPosition(position, realCount))
                isProgrammaticScroll = false  // 重置标记（拖拽不算程序化）
            } else if (isProgrammaticScroll) {
                // 程序化滚动选中页面时通知外部
                userPageCallback?.onPageSelected(loopAdapter!!.toRealPosition(position, realCount))
                isProgrammaticScroll = false
            }
        }
    }

    /**
     * 是否是伪无限轮播
     */
    fun isLooping(): Boolean {
        return loopAdapter!!.canLoop()
    }

    /**
     * For example, if the adapter reports realCount 3 and five pager items, position 0 returns 2,
     * positions 1 to 3 return 0 to 2, and position 4 returns 0.
     */
    fun getCurrentItem(): Int {
        val currentItem: Int
        if (!isLooping()) {
            currentItem = viewPager.currentItem
        } else {
            val pagerItem = viewPager.getCurrentItem()
            currentItem = if (pagerItem == 0) {
                realCount - 1
            } else if (pagerItem == loopAdapter!!.itemCount - 1) {
                0
            } else {
                viewPager.getCurrentItem() - 1
            }
        }
        Log.e("LoopViewPager", "getCurrentItem--$currentItem")
        return currentItem
    }

    /**
     * 重新刷新UI
     */
    fun refresh() {
        val adapter = viewPager.adapter
        adapter?.notifyDataSetChanged()
    }

    /**
     * @param page      要滚动到的页面位置
     * @param smoothScroll 是否使用平滑滚动动画
     */
    fun scrollToItem(page: Int, smoothScroll: Boolean) {
        // Takes a real index; in loop mode it is shifted past the leading edge position, so real
        // page 0 becomes pager position 1.
        var page = page
        if (isLooping()) {
            page += 1
        }
        // The flag is set before setCurrentItem so that the resulting onPageSelected is forwarded
        // to the user callback.
        isProgrammaticScroll = true
        Log.e("LoopViewPager", "setCurrentItem--$page")
        viewPager.setCurrentItem(page, smoothScroll)
    }

    fun setAdapter(adapter: LivePagerAdapter) {
        this.loopAdapter = adapter
        viewPager.adapter = adapter
    }

    /**
     * 预加载的数量
     */
    fun setOffscreenPageLimit(limit: Int) {
        viewPager.offscreenPageLimit = limit
    }

    /**
     * 方向设置，请参考 {@link ViewPager2#ORIENTATION_VERTICAL}
     */
    fun setOrientation(orientation: Int) {
        viewPager.setOrientation(orientation)
    }

    /**
     * Passing null stops all forwarding.
     */
    fun setPageListener(listener: OnPageChangeCallback?) {
        this.userPageCallback = listener
    }

    /**
     * Counts pager positions, including the edge positions when looping.
     */
    private val itemCount: Int
        get() = loopAdapter!!.itemCount

    private val realCount: Int
        get() = loopAdapter!!.realCount
}
