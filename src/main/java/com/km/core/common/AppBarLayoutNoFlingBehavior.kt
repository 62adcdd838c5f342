/*
 * Stops the app bar's fling once the finger lifts while leaving dragging intact. On each
 * ACTION_UP, onTouchEvent first lets the superclass handle the event. disableFling then reads the
 * superclass scroller by reflection, caches it and force-finishes it, and NoFlingDragCallback
 * keeps dragging allowed.
 */
package com.km.core.common

import android.content.Context
import android.util.AttributeSet
import android.util.Log
import android.view.MotionEvent
import android.widget.OverScroller
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.google.android.material.appbar.AppBarLayout
import java.lang.reflect.Field

/**
 * AppBarLayout 禁止手指 快速滑动惯性
 */
class AppBarLayoutNoFlingBehavior @JvmOverloads constructor(context: Context?, attrs: AttributeSet?) :
    AppBarLayout.Behavior(context, attrs) {
    /**
     * Stays null while reflection fails or the field holds null, so the lookup repeats on every
     * release until it finds a scroller.
     */
    private var overScroller: OverScroller? = null

    init {
        // 设置始终允许拖动的回调
        this.setDragCallback(NoFlingDragCallback())
    }

    /**
     * 通过反射获取 HeaderBehavior 的 scroller
     */
    private fun disableFling() {
        if (overScroller == null) {
            try {
                // Behavior -> BaseBehavior -> HeaderBehavior
                val headerBehaviorType: Field = AppBarLayoutNoFlingBehavior::class.java
                    .superclass.superclass.superclass.getDeclaredField("scroller")
                headerBehaviorType.isAccessible = true
                overScroller = headerBehaviorType[this] as OverScroller?
            } catch (e: Exception) {
                Log.e("AppBarLayoutNoFlingBehavior", "反射失败，请检查版本")
            }
        }
        // forceFinished(true) stops any scroll animation the scroller is running at that moment.
        overScroller?.forceFinished(true)
    }

    /**
     * On release, the lookup runs after super handles the event.
     */
    override fun onTouchEvent(parent: CoordinatorLayout, child: AppBarLayout, ev: MotionEvent): Boolean {
        val handled = super.onTouchEvent(parent, child, ev)
        if (ev.action == MotionEvent.ACTION_UP) {
            this.disableFling()
        }
        return handled
    }
}
