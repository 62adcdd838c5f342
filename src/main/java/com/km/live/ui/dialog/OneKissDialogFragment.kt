/*
 * Shows a centred one-kiss dialog: it fills two texts, plays an SVGA animation and keeps the
 * tappable container pulsing in size. Tapping the container runs onConfirm, which the caller
 * supplies, and the close button dismisses the dialog. The pulse animator is stored in a field so
 * onDestroyView can stop it.
 */
package com.km.live.ui.dialog

import android.animation.ValueAnimator
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import android.widget.Checkable
import androidx.databinding.DataBindingUtil
import app.live.databinding.KissBinding
import app.navigation.getTagLong
import app.navigation.setTagLong
import app.util.SvgaResourceNamer
import com.km.core.dialog.base.CenterDialogFragment
import com.km.live.R

/**
 * 一吻弹窗
 */
class OneKissDialogFragment : CenterDialogFragment() {
    /**
     * Inflated once without a parent. onCreateView returns its root, and the animator and
     * listeners act on these views.
     */
    private val binding by lazy {
        DataBindingUtil.inflate<KissBinding>(
            layoutInflater,
            R.layout.dialog_one_kiss, null, false
        )
    }

    /**
     * Set by the caller. If it is null, a container tap does nothing, and the dialog stays open
     * after it runs.
     */
    var onConfirm: (() -> Unit)? = null

    private var pulseAnimator: ValueAnimator? = null
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return binding.root
    }

    override fun horizontalMargin(): Int = 0
    override fun initView() {
        super.initView()
        binding.kissPriceText.setText(getText(R.string.kiss_text))
        binding.kissText.setText(getText(R.string.kiss_price_text))
        // 启动呼吸效果动画
        pulseAnimator = startPulseAnimation()
        
        val container = binding.container
        // A tap within 700 ms of the last accepted one, whose time is kept in the view's tag, is
        // dropped unless the view is Checkable.
        container.setOnClickListener {
            val currentTimeMillis = System.currentTimeMillis()
            // 700ms 内的重复点击忽略（Checkable 控件除外）
            if (currentTimeMillis - container.getTagLong() > 700L || container is Checkable) {
                container.setTagLong(currentTimeMillis)
                onConfirm?.invoke()
            }
        }
        val closeButton = binding.closeButton
        // Uses the same tag-based 700 ms check, then closes the dialog.
        closeButton.setOnClickListener {
            val currentTimeMillis = System.currentTimeMillis()
            // 700ms 内的重复点击忽略（Checkable 控件除外）
            if (currentTimeMillis - closeButton.getTagLong() > 700L || closeButton is Checkable) {
                closeButton.setTagLong(currentTimeMillis)
                dismiss()
            }
        }
        
        // 播放SVGA动画
        binding.svgaView.play("svga/${SvgaResourceNamer.svgaPrefixed("live_room_one_kiss_dialog.svga")}")
    }
    
    /**
     * 启动呼吸效果动画
     */
    fun startPulseAnimation(): ValueAnimator {
        // Scale goes from 1.0 to 0.94 and back in each linear 1000 ms cycle, restarting forever.
        // Both axes get the same value, so the container shrinks evenly by up to 6%.
        return ValueAnimator.ofFloat(1.0f, 0.94f, 1.0f).apply {
            duration = 1000
            interpolator = LinearInterpolator()
            repeatCount = ValueAnimator.INFINITE
            repeatMode = ValueAnimator.RESTART
            
            addUpdateListener { animation ->
                val value = animation.animatedValue as Float
                binding.container.scaleX = value
                binding.container.scaleY = value
            }
            
            // Started before it is returned, so initView stores an animator that is already
            // running.
            start()
        }
    }

    override fun onDestroyView() {
        // With infinite repeats the animator never ends by itself, so it is cancelled and cleared
        // here before super tears down the view.
        pulseAnimator?.cancel()
        pulseAnimator = null
        super.onDestroyView()
    }

}
