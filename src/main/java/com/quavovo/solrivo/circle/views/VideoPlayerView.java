/*
 * Extends the GSY standard player into a looping inline video view with a cover image, a play
 * icon, a volume icon and a total-time label, all wired to this view's onClick. Mute state is read
 * from an optional OnMuteStateChangeListener and is treated as muted when no listener is set.
 * toggleMute acts on the player held by GSYVideoManager and then refreshes the icon. The thumbnail
 * layout stays visible until a surface update arrives in state 2, because setViewShowState drops
 * every other request to hide it. Entering state 2 also toggles mute.
 */
package com.quavovo.solrivo.circle.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Surface;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.km.core.view.HSingTextXView;
import com.km.solrivo.R;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.utils.CommonUtil;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

import java.util.Objects;

import com.shuyu.gsyvideoplayer.player.IPlayerManager;
import com.shuyu.gsyvideoplayer.render.GSYRenderView;
import utils.Logger;

public class VideoPlayerView extends StandardGSYVideoPlayer {
    /**
     * Created in init and installed as the thumbnail, so callers can load the cover into it
     * through getIvCover.
     */
    private ImageView coverImage;
    private ImageView playIcon;
    private ImageView volumeIcon;
    private HSingTextXView totalTimeView;
    private OnMuteStateChangeListener muteListener;
    private View clickView;
    private OnClickListener clickListener;

    public interface OnMuteStateChangeListener {
        boolean isMuted();

        void onMuteChanged(boolean isMute);
    }

    public VideoPlayerView(Context context, Boolean fullFlag) {
        super(context, fullFlag);
        this.initViews();
    }

    public VideoPlayerView(Context context) {
        super(context);
        this.initViews();
    }

    public VideoPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.initViews();
    }

    /**
     * Runs after the superclass constructor has inflated getLayoutId, so these ids resolve. At
     * this point muteListener is still null, so getMute() is true and the icon starts as
     * ic_video_vol_off.
     */
    private void initViews() {
        this.volumeIcon = this.findViewById(R.id.iv_volume);
        this.totalTimeView = this.findViewById(R.id.tv_total);
        this.playIcon = this.findViewById(com.km.tim.R.id.iv_play);
        this.clickView = this.findViewById(R.id.v_click);
        this.updateVolumeIcon();
        this.setLooping(true);
        // All three child views report to this class's onClick, which tells them apart by id.
        this.clickView.setOnClickListener(this);
        this.playIcon.setOnClickListener(this);
        this.volumeIcon.setOnClickListener(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.view_video_player;
    }

    @Override
    protected void setViewShowState(View view, int visibility) {
        // The thumbnail layout is only shown here; it is hidden in onSurfaceUpdated.
        if (view == this.mThumbImageViewLayout && visibility != View.VISIBLE) {
            return;
        }
        super.setViewShowState(view, visibility);
    }

    private void unmute() {
        // Acts on the process-wide player held by GSYVideoManager, not on a per-view instance;
        // with no active player nothing happens.
        GSYVideoManager proxy = GSYVideoManager.instance();
        IPlayerManager player = proxy.getPlayer();
        if (Objects.nonNull(player)) {
            player.setNeedMute(true);
            Logger.log("RINGING 取消静音");
        }
    }

    protected void startDismissControlViewTimer() {
        // Controls are never hidden by the timer.
    }

    protected void hideAllWidget() {
        super.hideAllWidget();
    }

    @Override
    protected void init(Context context) {
        super.init(context);
        this.coverImage = new ImageView(context);
        this.coverImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
        this.coverImage.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        this.setThumbImageView(this.coverImage);
    }

    protected void addTextureView() {
        this.mTextureView = new GSYRenderView();
        this.mTextureView.addView(this.getContext(), this.mTextureViewContainer, this.mRotate, this, this, this.mEffectFilter, this.mMatrixGL, this.mRenderer, this.mMode);
    }

    @Override
    public void onSurfaceUpdated(Surface surface) {
        super.onSurfaceUpdated(surface);
        if (this.mThumbImageViewLayout != null && this.mThumbImageViewLayout.getVisibility() == View.VISIBLE && this.mCurrentState == 2) {
            this.mThumbImageViewLayout.setVisibility(View.INVISIBLE);
        }

    }

    protected void setProgressAndTime(long progress, long secProgress, long currentTime, long totalTime, boolean forceChange) {
        super.setProgressAndTime(progress, secProgress, currentTime, totalTime, forceChange);
        // Refreshed on every progress update, with the text formatted by CommonUtil.stringForTime.
        this.totalTimeView.setText(CommonUtil.stringForTime(totalTime));
    }

    protected void setStateAndUi(int state) {
        super.setStateAndUi(state);
        // States 0, 5 and 7 show the play icon; every other state hides it.
        switch (state) {
            case 0:
            case 5:
            case 7:
                this.playIcon.setVisibility(View.VISIBLE);
                break;
            case 2:
                // There is no break here: after toggling mute, state 2 falls through and hides the
                // play icon like the remaining states.
                this.toggleMute();
            case 3:
            case 4:
            default:
                this.playIcon.setVisibility(View.INVISIBLE);
        }

    }

    public void updateVolumeIcon() {
        this.volumeIcon.setBackgroundResource(this.getMute() ? com.km.tim.R.drawable.ic_video_vol_off : com.km.tim.R.drawable.ic_video_vol_on);
    }

    public void setClickListener(OnClickListener listener) {
        this.clickListener = listener;
    }

    public void triggerStartClick() {
        this.clickStartIcon();
    }

    /**
     * Overrides View.setBackgroundResource so the resource goes to the play icon instead of to
     * this view.
     */
    public void setBackgroundResource(int resId) {
        this.playIcon.setBackgroundResource(resId);
    }

    public void mute() {
        IPlayerManager player = GSYVideoManager.instance().getPlayer();
        if (Objects.nonNull(player)) {
            player.setNeedMute(false);
            Logger.log("RINGING 已被静音");
        }
    }

    public void toggleMute() {
        if (this.getMute()) {
            this.unmute();
        } else {
            this.mute();
        }

        this.updateVolumeIcon();
    }

    public ImageView getIvCover() {
        return this.coverImage;
    }

    public boolean getMute() {
        // With no listener this is true, so the view behaves as muted by default.
        return this.muteListener == null || this.muteListener.isMuted();
    }

    public HSingTextXView getTotalTimeView() {
        return this.totalTimeView;
    }

    public void onClick(View view) {
        super.onClick(view);
        if (view.getId() == R.id.v_click) {
            if (this.clickListener == null) {
                // Without a custom listener, a tap on the overlay acts like a tap on the play
                // icon.
                this.triggerStartClick();
            } else {
                this.clickListener.onClick(this);
            }
        } else if (view.getId() == com.km.tim.R.id.iv_play) {
            this.triggerStartClick();
        } else if (view.getId() == R.id.iv_volume) {
            // The listener hears the new value before toggleMute runs. The getMute() check inside
            // toggleMute therefore sees whatever isMuted() returns after onMuteChanged.
            if (this.muteListener != null) {
                this.muteListener.onMuteChanged(!this.getMute());
            }

            this.toggleMute();
        }

    }

    public void setOnMuteStateChangeListener(OnMuteStateChangeListener listener) {
        this.muteListener = listener;
    }
}
