/*
 * Hosts the live room's bottom action bar by inflating its layout into itself and exposing the
 * child views. On construction it starts three SVGA animations from assets. The gift icon plays
 * two loops, rests, and then repeats that cycle, while the recharge and kiss icons loop without
 * end. A click on the recharge icon is throttled before it opens the wallet panel and records a
 * tracking event. applyLikeBubbleLayout can be called later to move the game icon beside the like
 * bubble.
 */
package com.km.live.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.Checkable
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.os.bundleOf
import androidx.databinding.DataBindingUtil
import com.km.core.view.WrapSVGAImageView
import com.km.live.R
import com.km.live.functions.LikeBubbleView
import com.opensource.svgaplayer.SVGACallback
import app.live.databinding.LikeBubbleBindingBase
import navigation.findFragmentActivity
import app.navigation.navTo
import app.navigation.tagLong
import app.navigation.withExtras
import app.report.ReminderType
import app.report.SensorsTracker
import app.util.SvgaResourceNamer
import app.navigation.dpToPx

class LiveBottomView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    val binding: LikeBubbleBindingBase = DataBindingUtil.inflate<LikeBubbleBindingBase>(
        LayoutInflater.from(context),
        R.layout.layout_live_bottom_layout,
        this,
        true
    )

    val likeView: LikeBubbleView get() = binding.composeViewLikeBubble
    val giftView: ImageView get() = binding.ivGift

    val kiss: WrapSVGAImageView get() = binding.ivKiss
    val gameView: ImageView get() = binding.ivGame
    val rechargeView: WrapSVGAImageView get() = binding.ivRecharge

    init {
        // Keeps the loaded gift animation when the view is detached, so the delayed restart below
        // still has something to play.
        binding.ivGift.clearsAfterDetached = false
        binding.ivGift.loops = 2
        binding.ivGift.load("svga/live_room_gift.svga")
        binding.ivGift.callback = (object : SVGACallback {
            override fun onPause() {
            }

            override fun onRepeat() {
            }

            // After its two loops the gift icon rewinds to frame 0, stops there, and restarts
            // 30,000 ms later, giving a play-and-rest cycle for as long as the view lives.
            override fun onFinished() {
                binding.ivGift.stepToFrame(0, false)
                binding.ivGift.postDelayed({ binding.ivGift.startAnimation() }, 30 * 1000)
            }

            override fun onStep(frame: Int, percentage: Double) {
            }
        })
        binding.ivGift.startAnimation()

        rechargeView.setAutoPlay(true)
        // A non-positive loop count makes the SVGA player repeat indefinitely.
        rechargeView.loops = -1
        rechargeView.load("svga/${SvgaResourceNamer.svgaPrefixed("live_room_recharge.svga")}")
        rechargeView.setOnClickListener { v ->
            val now = System.currentTimeMillis()
            // Accepts a click only if more than 700 ms have passed since the last accepted one,
            // stored in the view's tag; for example, clicks at 1000 and 1500 ms keep only the
            // first, while one at 1800 ms passes. Checkable views skip the check.
            if (now - v.tagLong > 700 || v is Checkable) {
                v.tagLong = now
                // If no hosting fragment activity is found, navigation is skipped, but the click
                // event below is still tracked.
                findFragmentActivity()?.navTo("/app/StartWallet") {
                    withExtras(
                        bundleOf(
                            "extra_panel" to true,
                            "extra_source_id" to ReminderType.LIVE.code
                        )
                    )
                }
                SensorsTracker.trackEventPairs(
                    "click_charge",
                    "chargeSourceId" to ReminderType.LIVE.code
                )
            }
        }

        kiss.setAutoPlay(true)
        kiss.loops = -1
        kiss.load("svga/live_room_one_kiss.svga")
    }

    /**
     * Replaces the game icon's layout params outright, dropping earlier constraints: a 36dp square
     * placed 8dp before the like bubble and centred vertically in this layout (0 is the parent
     * id), with no end margin when the bubble is gone.
     */
    fun applyLikeBubbleLayout() {
        binding.ivGame.apply {
            layoutParams = ConstraintLayout.LayoutParams(36f.dpToPx(), 36f.dpToPx()).also {
                it.endToStart = R.id.compose_view_like_bubble
                it.setMarginEnd(8f.dpToPx())
                it.goneEndMargin = 0
                it.bottomToBottom = 0
                it.topToTop = 0
            }
        }
    }


}
