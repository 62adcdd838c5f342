/*
 * Pull-to-refresh header for SmartRefreshLayout that shows a frame-by-frame loading image. While
 * the user pulls down, it shows a static first frame. When refreshing starts, the animated
 * drawable is put back and started. onFinish stops it and returns 500, the delay in milliseconds
 * that the layout waits before closing the header. The other callbacks only log or do nothing.
 */
package com.quavovo.solrivo.widgets.views

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.drawable.AnimationDrawable
import android.util.AttributeSet
import android.view.LayoutInflater

import androidx.constraintlayout.widget.ConstraintLayout

import com.km.tim.R
import com.scwang.smart.refresh.layout.api.RefreshHeader
import com.scwang.smart.refresh.layout.api.RefreshKernel
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.constant.RefreshState
import com.scwang.smart.refresh.layout.constant.SpinnerStyle

import utils.Logger

import databinding.LiveRefreshHeaderBinding

@SuppressLint("RestrictedApi")
class SolriVoRefreshHeader @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : ConstraintLayout(context, attrs),
    RefreshHeader {
    private val binding = LiveRefreshHeaderBinding.inflate(LayoutInflater.from(context), this, true)
    /**
     * Taken once from the layout's image, so construction fails with a cast error if ivLoading's
     * drawable is not an AnimationDrawable.
     */
    private val animation = (binding.ivLoading.drawable as AnimationDrawable)

    override fun onStateChanged(refreshLayout: RefreshLayout, oldState: RefreshState, newState: RefreshState) {
        // Pulling down shows the static first frame. The animated drawable is swapped back in by
        // onStartAnimator().
        if (newState === RefreshState.PullDownToRefresh) {
            binding.ivLoading.setImageResource(R.drawable.loading_1)
        }
    }

    /**
     * The header itself is the view the refresh layout places and moves.
     */
    override fun getView(): SolriVoRefreshHeader = this

    /**
     * FixedBehind keeps the header still behind the content while the content slides down over it.
     */
    override fun getSpinnerStyle(): SpinnerStyle = SpinnerStyle.FixedBehind

    /**
     * Theme colors from the refresh layout are ignored.
     */
    override fun setPrimaryColors(vararg colors: Int) = Unit

    override fun onInitialized(kernel: RefreshKernel, height: Int, maxDragHeight: Int) {
        Logger.log("height=$height maxDragHeight=$maxDragHeight")
    }

    override fun onMoving(isDragging: Boolean, percent: Float, offset: Int, height: Int, maxDragHeight: Int) {
        Logger.log("percent=$percent isDragging=$isDragging")
    }

    override fun onFinish(refreshLayout: RefreshLayout, success: Boolean): Int {
        Logger.log("onFinish=${this.height}")
        animation.stop()
        // The refresh layout waits 500 ms after this returns before it closes the header.
        return 500
    }

    override fun onStartAnimator(refreshLayout: RefreshLayout, height: Int, maxDragHeight: Int) {
        Logger.log("onStartAnimator=$height maxDragHeight=$maxDragHeight")
        // The drawable has to be set again because onStateChanged may have replaced it with the
        // static frame.
        binding.ivLoading.setImageDrawable(animation)
        animation.start()
    }

    override fun onHorizontalDrag(percent: Float, offset: Int, height: Int) = Unit

    /**
     * Horizontal dragging is turned off, so onHorizontalDrag has nothing to do.
     */
    override fun isSupportHorizontalDrag(): Boolean = false

    /**
     * Nothing happens on release; the animation starts only in onStartAnimator.
     */
    override fun onReleased(refreshLayout: RefreshLayout, height: Int, maxDragHeight: Int) = Unit
}
