/*
 * Serves as a pull-to-refresh header for the SmartRefreshLayout library, showing a frame-by-frame
 * loading image. The init block inflates the layout into this view and keeps the image's
 * AnimationDrawable. onStateChanged shows a static frame while the user pulls, onStartAnimator
 * puts the animation back and runs it when refreshing starts, and onFinish stops it. The remaining
 * callbacks only log or do nothing.
 */
package com.quavovo.solrivo.widgets.views

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.drawable.AnimationDrawable
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import databinding.LiveRefreshHeaderBinding
import app.util.AppLogger
import com.km.solrivo.R
import com.scwang.smart.refresh.layout.api.RefreshHeader
import com.scwang.smart.refresh.layout.api.RefreshKernel
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.constant.RefreshState
import com.scwang.smart.refresh.layout.constant.SpinnerStyle

@SuppressLint("RestrictedApi")
class GartyRefreshHeader @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : ConstraintLayout(context, attrs), RefreshHeader {

    private val binding: LiveRefreshHeaderBinding
    private val loadingAnimation: AnimationDrawable

    init {
        binding = LiveRefreshHeaderBinding.inflate(
            LayoutInflater.from(context), this, true
        )
        // The cast needs the ivLoading image in the layout to hold an AnimationDrawable; any other
        // drawable throws here during construction.
        loadingAnimation = binding.ivLoading.drawable as AnimationDrawable
    }

    override fun getView(): GartyRefreshHeader = this

    /**
     * FixedBehind keeps the header in place behind the content, which slides down to reveal it.
     */
    override fun getSpinnerStyle(): SpinnerStyle = SpinnerStyle.FixedBehind

    override fun onStartAnimator(refreshLayout: RefreshLayout, height: Int, maxDragHeight: Int) {
        AppLogger.logTrace("onStartAnimator=$height maxDragHeight=$maxDragHeight")
        // The animation is set again here because onStateChanged() can replace the image with a
        // static frame when the state becomes RefreshState.PullDownToRefresh.
        binding.ivLoading.setImageDrawable(loadingAnimation)
        loadingAnimation.start()
    }

    override fun onFinish(refreshLayout: RefreshLayout, success: Boolean): Int {
        AppLogger.logTrace("onFinish=" + this.height)
        loadingAnimation.stop()
        // The layout waits this many milliseconds after onFinish before closing the header, so the
        // stopped image stays visible for half a second.
        return 500
    }

    override fun onInitialized(kernel: RefreshKernel, height: Int, maxDragHeight: Int) {
        AppLogger.logTrace("height=$height maxDragHeight=$maxDragHeight")
    }

    override fun onStateChanged(
        refreshLayout: RefreshLayout, oldState: RefreshState, newState: RefreshState
    ) {
        // This swaps in a static frame, and the next onStartAnimator() call restores the animation before
        // starting it.
        if (newState == RefreshState.PullDownToRefresh) {
            binding.ivLoading.setImageResource(R.drawable.loading_1)
        }
    }

    override fun onMoving(
        isDragging: Boolean, percent: Float, offset: Int, height: Int, maxDragHeight: Int
    ) {
        AppLogger.logTrace("percent=$percent isDragging=$isDragging")
    }

    override fun onReleased(refreshLayout: RefreshLayout, height: Int, maxDragHeight: Int) {
    }

    override fun onHorizontalDrag(percent: Float, offset: Int, height: Int) {
    }

    /**
     * Reports that the header takes no horizontal drag, in line with the empty onHorizontalDrag.
     */
    override fun isSupportHorizontalDrag(): Boolean = false

    // The header does not open the refresh by itself; the layout's own autoRefresh does it.
    override fun autoOpen(duration: Int, dragRate: Float, animationOnly: Boolean): Boolean = false

    /**
     * Theme colors passed in by the layout are ignored, so the header keeps the colors of its
     * inflated layout.
     */
    override fun setPrimaryColors(vararg colors: Int) {

    }
}
