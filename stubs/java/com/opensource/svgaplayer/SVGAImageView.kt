// Stand-in for SVGAPlayer (com.github.yyued:SVGAPlayer-Android, not served here). The parser reads an .svga file's
// header (size, frame rate, frame count), and of a 1.x file its pictures and where each sprite stands in each frame;
// the view steps through the frames raising the callbacks and draws those pictures (no shapes, masks or audio).
// Only what the app calls.
package com.opensource.svgaplayer

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.widget.ImageView

/**
 * Plays the SVGADrawable it shows: steps its frames at the animation's frame rate, calling
 * callback.onStep for each frame, onRepeat at the end of each pass and onFinished after the
 * last one. loops <= 0 plays forever; clearsAfterStop clears the drawable when playback ends.
 */
open class SVGAImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : ImageView(context, attrs, defStyleAttr) {
    var loops = 0
    var clearsAfterStop = true
    /** As the library: leaving the window stops playback and, when this is true, clears the frames. */
    var clearsAfterDetached = true
    var callback: SVGACallback? = null

    var isAnimating = false
        private set

    private val ticker = Handler(Looper.getMainLooper())
    private var passes = 0
    private val tick = object : Runnable {
        override fun run() = advance()
    }

    private val drawable: SVGADrawable?
        get() = getDrawable() as? SVGADrawable

    fun setVideoItem(videoItem: SVGAVideoEntity?) {
        setVideoItem(videoItem, SVGADynamicEntity())
    }

    fun setVideoItem(videoItem: SVGAVideoEntity?, dynamicItem: SVGADynamicEntity?) {
        stopTicking()
        setImageDrawable(videoItem?.let { SVGADrawable(it, dynamicItem ?: SVGADynamicEntity()) })
    }

    /** Plays from the current frame. */
    fun startAnimation() {
        val d = drawable ?: return
        d.cleared = false
        passes = 0
        isAnimating = true
        ticker.removeCallbacks(tick)
        ticker.postDelayed(tick, frameMillis(d))
    }

    /** Stops at the current frame. */
    fun pauseAnimation() {
        if (isAnimating) {
            stopTicking()
            callback?.onPause()
        }
    }

    fun stopAnimation() {
        stopAnimation(clearsAfterStop)
    }

    fun stopAnimation(clear: Boolean) {
        stopTicking()
        if (clear) {
            drawable?.cleared = true
        }
    }

    /** Shows frame, and plays on from it when andPlay. */
    fun stepToFrame(frame: Int, andPlay: Boolean) {
        val d = drawable ?: return
        stopTicking()
        d.currentFrame = frame.coerceIn(0, maxOf(d.videoItem.frames - 1, 0))
        callback?.onStep(d.currentFrame, percentage(d))
        if (andPlay) startAnimation()
    }

    /** Shows the frame at percentage (0..1) of the animation, and plays on from it when andPlay. */
    fun stepToPercentage(percentage: Double, andPlay: Boolean) {
        val d = drawable ?: return
        stepToFrame((d.videoItem.frames * percentage).toInt(), andPlay)
    }

    private fun stopTicking() {
        isAnimating = false
        ticker.removeCallbacks(tick)
    }

    private fun frameMillis(d: SVGADrawable): Long = 1000L / maxOf(d.videoItem.FPS, 1)

    private fun percentage(d: SVGADrawable): Double =
        if (d.videoItem.frames <= 1) 1.0 else (d.currentFrame + 1).toDouble() / d.videoItem.frames

    private fun advance() {
        val d = drawable
        if (!isAnimating || d == null) {
            isAnimating = false
            return
        }
        val frames = maxOf(d.videoItem.frames, 1)
        val next = d.currentFrame + 1
        if (next < frames) {
            d.currentFrame = next
            callback?.onStep(next, percentage(d))
            ticker.postDelayed(tick, frameMillis(d))
            return
        }
        passes++
        if (loops > 0 && passes >= loops) {
            isAnimating = false
            if (clearsAfterStop) d.cleared = true
            callback?.onFinished()
        } else {
            d.currentFrame = 0
            callback?.onRepeat()
            callback?.onStep(0, percentage(d))
            ticker.postDelayed(tick, frameMillis(d))
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        stopAnimation(clearsAfterDetached)
    }
}
