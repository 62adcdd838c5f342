package com.quavovo.solrivo.widgets.views

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.drawable.AnimationDrawable
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import app.databinding.RefreshBinding
import app.util.AppLogger
import com.km.solrivo.R
import fr.d_2
import fr.e_2
import fr.f_2
import gr.b_2
import gr.c_2

@SuppressLint("RestrictedApi")
class GartyRefreshHeader @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : ConstraintLayout(context, attrs), d_2 {

    private val binding: RefreshBinding
    private val loadingAnimation: AnimationDrawable

    init {
        binding = RefreshBinding.inflate(
            LayoutInflater.from(context), this, true
        )
        // The cast throws ClassCastException during construction if the layout's ivLoading
        // drawable is not an AnimationDrawable.
        loadingAnimation = binding.ivLoading.drawable as AnimationDrawable
    }

    override fun getView(): GartyRefreshHeader = this

    override fun getSpinnerStyle(): c_2 = c_2.f

    override fun h(refreshLayout: f_2, height: Int, maxDragHeight: Int) {
        AppLogger.logTrace("onStartAnimator=$height maxDragHeight=$maxDragHeight")
        // The animation is set again here because m() can replace the image with a static frame
        // when the state becomes b_2.j.
        binding.ivLoading.setImageDrawable(loadingAnimation)
        loadingAnimation.start()
    }

    override fun b(refreshLayout: f_2, success: Boolean): Int {
        AppLogger.logTrace("onFinish=" + this.height)
        loadingAnimation.stop()
        // The value is the same for success and failure, and the animation is stopped in both
        // cases.
        return 500
    }

    override fun r(kernel: e_2, height: Int, maxDragHeight: Int) {
        AppLogger.logTrace("height=$height maxDragHeight=$maxDragHeight")
    }

    override fun m(
        refreshLayout: f_2, oldState: b_2, newState: b_2
    ) {
        // This swaps in a static frame, and the next h() call restores the animation before
        // starting it.
        if (newState == b_2.j) {
            binding.ivLoading.setImageResource(R.drawable.loading_1)
        }
    }

    override fun i(
        isDragging: Boolean, percent: Float, offset: Int, height: Int, maxDragHeight: Int
    ) {
        AppLogger.logTrace("percent=$percent isDragging=$isDragging")
    }

    override fun c(refreshLayout: f_2, height: Int, maxDragHeight: Int) {
    }

    override fun e(percent: Float, offset: Int, height: Int) {
    }

    override fun f(): Boolean = false

    override fun setPrimaryColors(vararg colors: Int) {

    }
}
