/*
 * Customises a GSY video player for a looping moment clip whose controls are views injected from
 * outside through setters. A passive `seekBar` mirrors playback progress. A tap on the surface
 * while playing swaps it for a draggable `seekBarDrag` and passes the tap to `clickStartIcon`.
 * Dragging that bar hides the close text and UI views and shows a coloured time label, and
 * releasing restores them. The start button's visibility is driven only by `updateStartImage`,
 * because `setViewShowState` ignores it.
 */
package com.quavovo.solrivo.circle.views

import android.annotation.SuppressLint
import android.content.Context
import android.text.SpannableString
import android.text.format.DateUtils
import android.text.style.ForegroundColorSpan
import android.util.AttributeSet
import android.util.Log
import android.view.MotionEvent
import android.view.Surface
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.SeekBar
import android.widget.TextView
import com.km.tim.R
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer
import utils.ViewUtils
import app.image2.ImageLoader

class MomentVideoView : StandardGSYVideoPlayer {

    companion object {
      const val MAX_COUNT = 8
    }

    private var seekBar: SeekBar? = null

    private var seekBarDrag: SeekBar? = null
    private var progressTextView: TextView? = null
    private var closeTextView: TextView? = null
    private var uiView: View? = null
    private var uiGroup: View? = null
    /**
     * True between the start and stop of a drag on `seekBarDrag`.
     */
    private var tracking : Boolean = false

    constructor(context: Context?, isFullFlag: Boolean?) : super(context, isFullFlag)

    constructor(context: Context?) : super(context)

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs)

    /**
     * Converts milliseconds to whole seconds and formats both values as elapsed time. For example,
     * 65000 and 180000 give "01:05/03:00", and the span from the slash to the end is tinted 70%
     * white so the current time stands out.
     */
    private fun setTimeText(progressTime: Long, maxProgress: Long) {
        if (progressTextView != null) {
            val timeText = DateUtils.formatElapsedTime(progressTime / 1000) + "/" + DateUtils.formatElapsedTime(maxProgress / 1000)
            val spannableString = SpannableString(timeText)
            spannableString.setSpan(
                ForegroundColorSpan(ViewUtils.getColor(R.color.pure_white_70)),
                timeText.indexOf("/"),
                timeText.length,
                SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            progressTextView?.text = spannableString

        }
    }


    override fun hideAllWidget() {
        super.hideAllWidget()
        Log.e("hideAllWidget", "hideAllWidget")
    }

    /**
     * The thumbnail is replaced by a plain full-size ImageView; `setThumbnail` casts
     * `thumbImageView` to ImageView and relies on this.
     */
    override fun init(context: Context?) {
        super.init(context)
        isShowDragProgressTextOnSeekBar = true
        mLooping = true
        val imageView = ImageView(context)
        imageView.layoutParams = FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT)
        thumbImageView = imageView
        playTag = "MomentVideoView"
    }

    /**
     * Hides the thumbnail cover once a surface update arrives during playback; INVISIBLE keeps its
     * layout space. This is the only place shown that hides it, because `setViewShowState` refuses
     * to.
     */
    override fun onSurfaceUpdated(surface: Surface?, ) {
        super.onSurfaceUpdated(surface)
        if (mThumbImageViewLayout != null && mThumbImageViewLayout.visibility == View.VISIBLE &&
            mCurrentState == CURRENT_STATE_PLAYING) {
            mThumbImageViewLayout.visibility = View.INVISIBLE
        }

    }

    fun setCloseTextView(textView: TextView) {
        closeTextView = textView
    }

    override fun setProgressAndTime(
        progress: Long,
        secProgress: Long,
        currentTime: Long,
        totalTime: Long,
        forceChange: Boolean
    ) {
        super.setProgressAndTime(progress, secProgress, currentTime, totalTime, forceChange)
        // SeekBar使用
        seekBar?.progress = progress.toInt()
        Log.e( "SimpleVideoView", "setProgressAndTime-------progress=$progress,secProgress=$secProgress,currentTime=$currentTime,totalTime=$totalTime,totalTime=$forceChange")
    }

    fun setProgressTextView(tv: TextView) {
        this.progressTextView = tv
    }

    @SuppressLint("ClickableViewAccessibility")
    fun setSeekBar(seekBar: SeekBar) {
        this.seekBar = seekBar
    }

    /**
     * `closeTextWasVisible` is a local captured by the listener, shared between its start and stop
     * callbacks so the close text returns to its pre-drag visibility, either VISIBLE or GONE.
     */
    @Suppress("DEPRECATION")
    fun setSeekBarDrag(seekBar: SeekBar) {
        // 拖动前关闭按钮是否可见，拖动结束后恢复
        var closeTextWasVisible = false
        this.seekBarDrag = seekBar
        seekBarDrag?.setOnSeekBarChangeListener(
            object : SeekBar.OnSeekBarChangeListener {
                override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                    // The callbacks are forwarded to the player's own handlers first, then the
                    // custom UI changes are applied.
                    this@MomentVideoView.onProgressChanged(seekBar, progress, fromUser)
                    val totalLength = duration
                    if (totalLength > 0) {
                        // The bar's progress is treated as a percentage of the clip; for example,
                        // progress 25 with a duration of 200000 ms gives 50000 ms, shown as
                        // "00:50/03:20".
                        val timeText = (progress * totalLength / 100f).toLong()
                        setTimeText(timeText, totalLength)
                    }
                }

                override fun onStartTrackingTouch(seekBar: SeekBar) {
                    this@MomentVideoView.onStartTrackingTouch(seekBar)
                    closeTextWasVisible = closeTextView?.visibility == View.VISIBLE
                    tracking = true
                    closeTextView?.let { ViewUtils.hide(it) }
                    uiGroup?.let { ViewUtils.invisible(it) }
                    uiView?.let { ViewUtils.invisible(it) }
                    progressTextView?.let { ViewUtils.show(it) }
                }

                override fun onStopTrackingTouch(seekBar: SeekBar) {
                    this@MomentVideoView.onStopTrackingTouch(seekBar)
                    tracking = false
                    closeTextView?.visibility = if (closeTextWasVisible) View.VISIBLE else View.GONE
                    uiGroup?.let { ViewUtils.show(it) }
                    uiView?.let { ViewUtils.show(it) }
                    progressTextView?.let { ViewUtils.hide(it) }
                }
            }
        )
    }

    /**
     * Registers this player as the click listener so the injected view acts as the player's start
     * button.
     */
    fun setStartView(view: View) {
        mStartButton = view
        mStartButton.setOnClickListener(this)
    }

    override fun setStateAndUi(state: Int) {
        super.setStateAndUi(state)
        // For state 2, shows the passive bar and hides the drag bar, the reverse of what a surface
        // tap does while playing.
        if (state == 2) {
            seekBarDrag?.let { ViewUtils.hide(it) }
            seekBar?.let { ViewUtils.show(it) }
        }
    }


    override fun getLayoutId() = com.km.solrivo.R.layout.layout_moment_video

    /**
     * Left empty so the injected controls are never hidden on a timer.
     */
    override fun startDismissControlViewTimer() {
        // 不自动隐藏控制栏
    }

    override fun touchDoubleUp(e: MotionEvent?) {
        // 不响应双击
    }

    /**
     * The thumbnail cover may be shown through this path but never hidden, and the start button is
     * left entirely to `updateStartImage`.
     */
    override fun setViewShowState(view: View?, visibility: Int) {
        if (view == mThumbImageViewLayout && visibility != View.VISIBLE) {
            return
        }
        if (view == mStartButton) {
            return
        }
        super.setViewShowState(view, visibility)
    }

    override fun touchSurfaceMoveFullLogic(absDeltaX: Float, absDeltaY: Float) {
        super.touchSurfaceMoveFullLogic(absDeltaX, absDeltaY)
        //不给触摸快进，如果需要，屏蔽下方代码即可
        mChangePosition = false

        //不给触摸音量，如果需要，屏蔽下方代码即可
        mChangeVolume = false

        //不给触摸亮度，如果需要，屏蔽下方代码即可
        mBrightness = false
    }

    override fun touchSurfaceUp() {
        // Taps do nothing until playback has happened at least once.
        if(!mHadPlay){
            return
        }
        if (mCurrentState == CURRENT_STATE_PLAYING) {
            seekBarDrag?.let { ViewUtils.show(it) }
            seekBar?.let { ViewUtils.hide(it) }
            // Copying the passive bar's value makes the drag bar appear at the current playback
            // position rather than at a stale one.
            seekBarDrag?.progress = seekBar?.progress ?: 0

        } else {
            seekBarDrag?.let { ViewUtils.hide(it) }
            seekBar?.let { ViewUtils.show(it) }
        }
        Log.e("MomentVideoView11", "clickStartIcon ${gsyVideoManager.currentPosition}")
        clickStartIcon()
    }

    /**
     * Only acts when the start button is an ImageView; it is hidden while playing and shown in
     * every other state, including errors.
     */
    override fun updateStartImage() {
        if (mStartButton is ImageView) {
            val imageView = mStartButton as ImageView
            when (mCurrentState) {

                CURRENT_STATE_PLAYING -> {
                    ViewUtils.hide(imageView)
                    Log.e("updateStartImage", "gone")
                }
                CURRENT_STATE_ERROR -> {
                    ViewUtils.show(imageView)
                    Log.e("updateStartImage", "visible1")
                }
                else -> {
                    ViewUtils.show(imageView)
                    Log.e("updateStartImage", "visible2")
                }

            }
        }
    }

    fun setUIView(d: View?) {
        uiView = d
    }

    fun setUIGroup(group: View) {
        uiGroup = group
    }

    fun setThumbnail(s: String?) {
        ImageLoader.getInstance().displayUrl(
            thumbImageView as ImageView,
            s
        )
    }
}
