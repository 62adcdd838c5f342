/*
 * Customises the GSY player with its own layout, forced looping and a full-size thumbnail view.
 * The start button can be shown but is never hidden through setViewShowState. Surface drags for
 * seeking, volume and brightness are disabled, and a surface tap toggles playback only after the
 * video has played once. The start button's selected state is set to follow whether the player is
 * playing.
 */
package com.km.core.group.photopicker.views

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import com.km.core.R
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer

class SimpleVideoView : StandardGSYVideoPlayer {

    constructor(context: Context) : super(context)

    constructor(context: Context, b: Boolean?) : super(context, b)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)


    override fun getLayoutId(): Int {
        return R.layout.layout_simple_video
    }

    override fun init(context: Context) {
        super.init(context)
        isShowDragProgressTextOnSeekBar = true
        mLooping = true


        // set thumbImageView
        val imageView = ImageView(context)
        val layoutParams = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT,
            FrameLayout.LayoutParams.MATCH_PARENT
        )
        imageView.layoutParams = layoutParams
        // The thumbnail fills the player frame.
        thumbImageView = imageView
    }


    /**
     * Hide requests for the start button are ignored, so once shown it stays visible.
     */
    override fun setViewShowState(view: View, visibility: Int) {
        if (view == mStartButton) {
            if (visibility == View.VISIBLE) {
                super.setViewShowState(view, visibility)
            }
        } else {
            super.setViewShowState(view, visibility)
        }
    }

    override fun touchSurfaceMoveFullLogic(absDeltaX: Float, absDeltaY: Float) {
        // Super runs first and may set these flags; clearing them afterwards overrides its choice
        // for every move.
        super.touchSurfaceMoveFullLogic(absDeltaX, absDeltaY)
        //不给触摸快进，如果需要，屏蔽下方代码即可
        mChangePosition = false

        //不给触摸音量，如果需要，屏蔽下方代码即可
        mChangeVolume = false

        //不给触摸亮度，如果需要，屏蔽下方代码即可
        mBrightness = false

    }

    override fun touchSurfaceUp() {
        // Taps before the first playback are ignored; after that, each tap goes to clickStartIcon.
        if (!mHadPlay) {
            return
        }
        clickStartIcon()
    }

    override fun updateStartImage() {
        val starImageView: View = mStartButton
        // Only the playing state marks the button selected; error and every other state unselect
        // it.
        when (mCurrentState) {
            CURRENT_STATE_PLAYING -> starImageView.isSelected = true
            CURRENT_STATE_ERROR -> starImageView.isSelected = false
            else -> starImageView.isSelected = false
        }
    }
}
