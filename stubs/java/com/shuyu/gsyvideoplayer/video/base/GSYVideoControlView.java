// Stand-in for GSYVideoPlayer (io.github.carguo:gsyvideoplayer-java, not served here): the player views hand the
// video on to androidx.media3 ExoPlayer. Only what the app calls.
package com.shuyu.gsyvideoplayer.video.base;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import com.shuyu.gsyvideoplayer.utils.CommonUtil;

/**
 * Controls of a player view, found in its layout by id name: "start" (play/pause), "thumb" (the
 * cover holder), "progress" (SeekBar), "current" and "total" (times). Taps on the video toggle the
 * controls, double taps play/pause, drags report touchSurfaceMoveFullLogic, and every touch ends
 * with touchSurfaceUp. While playing, progress is shown every 300 ms.
 */
public abstract class GSYVideoControlView extends GSYVideoView implements View.OnClickListener,
        View.OnTouchListener, SeekBar.OnSeekBarChangeListener {
    private static final long PROGRESS_INTERVAL_MS = 300;
    private static final long DISMISS_CONTROL_MS = 2500;

    protected View mStartButton;
    protected ViewGroup mThumbImageViewLayout;
    protected View mThumbImageView;
    protected SeekBar mProgressBar;
    protected TextView mCurrentTimeTextView;
    protected TextView mTotalTimeTextView;

    protected boolean mChangePosition;
    protected boolean mChangeVolume;
    protected boolean mBrightness;
    protected boolean mTouchingProgressBar;
    protected boolean mShowDragProgressTextOnSeekBar;

    private GestureDetector gestureDetector;
    private float downX;
    private float downY;
    private boolean moved;

    private final Runnable progressTask = new Runnable() {
        @Override
        public void run() {
            if (mCurrentState == CURRENT_STATE_PLAYING || mCurrentState == CURRENT_STATE_PAUSE) {
                long duration = getDuration();
                long position = getCurrentPositionWhenPlaying();
                long progress = duration > 0 ? position * 100 / duration : 0;
                setProgressAndTime(progress, getGSYVideoManager().getBufferedPercentage(), position, duration, false);
                postDelayed(this, PROGRESS_INTERVAL_MS);
            }
        }
    };

    private final Runnable dismissControlTask = this::hideAllWidget;

    public GSYVideoControlView(Context context) {
        super(context);
    }

    public GSYVideoControlView(Context context, Boolean fullFlag) {
        super(context, fullFlag);
    }

    public GSYVideoControlView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GSYVideoControlView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    protected abstract void showWifiDialog();

    protected abstract void showProgressDialog(float deltaX, String seekTime, long seekTimePosition, String totalTime,
                                               long totalTimeDuration);

    protected abstract void dismissProgressDialog();

    protected abstract void showVolumeDialog(float deltaY, int volumePercent);

    protected abstract void dismissVolumeDialog();

    protected abstract void showBrightnessDialog(float percent);

    protected abstract void dismissBrightnessDialog();

    protected abstract void onClickUiToggle(MotionEvent e);

    protected abstract void hideAllWidget();

    protected abstract void changeUiToNormal();

    protected abstract void changeUiToPreparingShow();

    protected abstract void changeUiToPlayingShow();

    protected abstract void changeUiToPauseShow();

    protected abstract void changeUiToError();

    protected abstract void changeUiToCompleteShow();

    protected abstract void changeUiToPlayingBufferingShow();

    @SuppressLint("ClickableViewAccessibility")
    @Override
    protected void init(Context context) {
        super.init(context);
        mStartButton = findViewByName("start");
        View thumb = findViewByName("thumb");
        mThumbImageViewLayout = thumb instanceof ViewGroup ? (ViewGroup) thumb : null;
        View progress = findViewByName("progress");
        mProgressBar = progress instanceof SeekBar ? (SeekBar) progress : null;
        View current = findViewByName("current");
        mCurrentTimeTextView = current instanceof TextView ? (TextView) current : null;
        View total = findViewByName("total");
        mTotalTimeTextView = total instanceof TextView ? (TextView) total : null;
        if (mStartButton != null) {
            mStartButton.setOnClickListener(this);
        }
        if (mProgressBar != null) {
            mProgressBar.setOnSeekBarChangeListener(this);
        }
        if (mTextureViewContainer != null) {
            mTextureViewContainer.setOnTouchListener(this);
        }
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                onClickUiToggle(e);
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                touchDoubleUp(e);
                return true;
            }
        });
    }

    public View getStartButton() {
        return mStartButton;
    }

    public View getThumbImageView() {
        return mThumbImageView;
    }

    /** Shows view as the cover, inside the "thumb" holder. */
    public void setThumbImageView(View view) {
        if (mThumbImageViewLayout != null) {
            mThumbImageViewLayout.removeAllViews();
            mThumbImageViewLayout.addView(view);
        }
        mThumbImageView = view;
    }

    public boolean isShowDragProgressTextOnSeekBar() {
        return mShowDragProgressTextOnSeekBar;
    }

    public void setShowDragProgressTextOnSeekBar(boolean show) {
        mShowDragProgressTextOnSeekBar = show;
    }

    @Override
    public void onClick(View v) {
        if (v == mStartButton) {
            clickStartIcon();
        }
    }

    /** Play, pause, resume or replay, by state. */
    protected void clickStartIcon() {
        switch (mCurrentState) {
            case CURRENT_STATE_NORMAL:
            case CURRENT_STATE_ERROR:
            case CURRENT_STATE_AUTO_COMPLETE:
                startPlayLogic();
                break;
            case CURRENT_STATE_PLAYING:
                onVideoPause();
                break;
            case CURRENT_STATE_PAUSE:
                onVideoResume();
                break;
            default:
                break;
        }
    }

    @Override
    protected void setStateAndUi(int state) {
        mCurrentState = state;
        removeCallbacks(progressTask);
        switch (state) {
            case CURRENT_STATE_NORMAL:
                changeUiToNormal();
                break;
            case CURRENT_STATE_PREPAREING:
                changeUiToPreparingShow();
                break;
            case CURRENT_STATE_PLAYING:
                changeUiToPlayingShow();
                startDismissControlViewTimer();
                post(progressTask);
                break;
            case CURRENT_STATE_PAUSE:
                changeUiToPauseShow();
                post(progressTask);
                break;
            case CURRENT_STATE_ERROR:
                changeUiToError();
                break;
            case CURRENT_STATE_AUTO_COMPLETE:
                changeUiToCompleteShow();
                setProgressAndTime(100, 100, getDuration(), getDuration(), true);
                break;
            case CURRENT_STATE_PLAYING_BUFFERING_START:
                changeUiToPlayingBufferingShow();
                break;
            default:
                break;
        }
        updateStartImage();
    }

    /** Marks the start button selected while playing. */
    protected void updateStartImage() {
        if (mStartButton != null) {
            mStartButton.setSelected(mCurrentState == CURRENT_STATE_PLAYING);
        }
    }

    protected void setViewShowState(View view, int visibility) {
        if (view != null) {
            view.setVisibility(visibility);
        }
    }

    /** Shows progress (percent) and the times, unless the user is dragging the bar. */
    protected void setProgressAndTime(long progress, long secProgress, long currentTime, long totalTime,
                                      boolean forceChange) {
        if (mProgressBar != null && (!mTouchingProgressBar || forceChange)) {
            mProgressBar.setProgress((int) progress);
            mProgressBar.setSecondaryProgress((int) secProgress);
        }
        if (mCurrentTimeTextView != null && (!mTouchingProgressBar || forceChange)) {
            mCurrentTimeTextView.setText(CommonUtil.stringForTime(currentTime));
        }
        if (mTotalTimeTextView != null && totalTime > 0) {
            mTotalTimeTextView.setText(CommonUtil.stringForTime(totalTime));
        }
    }

    /** Hides the controls after a while. */
    protected void startDismissControlViewTimer() {
        removeCallbacks(dismissControlTask);
        postDelayed(dismissControlTask, DISMISS_CONTROL_MS);
    }

    /** A double tap plays or pauses. */
    protected void touchDoubleUp(MotionEvent e) {
        if (mHadPlay) {
            clickStartIcon();
        }
    }

    /** The first move of a drag: sideways seeks, up/down on the right half is volume, on the left brightness. */
    protected void touchSurfaceMoveFullLogic(float absDeltaX, float absDeltaY) {
        if (absDeltaX > absDeltaY) {
            mChangePosition = true;
        } else if (downX >= getWidth() * 0.5f) {
            mChangeVolume = true;
        } else {
            mBrightness = true;
        }
    }

    /** End of a touch on the video: finishes a seek drag. */
    protected void touchSurfaceUp() {
        if (mChangePosition) {
            dismissProgressDialog();
        }
        if (mChangeVolume) {
            dismissVolumeDialog();
        }
        if (mBrightness) {
            dismissBrightnessDialog();
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (gestureDetector != null) {
            gestureDetector.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                moved = false;
                mChangePosition = false;
                mChangeVolume = false;
                mBrightness = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = Math.abs(event.getX() - downX);
                float dy = Math.abs(event.getY() - downY);
                int slop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
                if (!moved && (dx > slop || dy > slop)) {
                    moved = true;
                    touchSurfaceMoveFullLogic(dx, dy);
                }
                if (moved && mChangePosition && getDuration() > 0) {
                    long total = getDuration();
                    long target = Math.max(0, Math.min(total,
                            getCurrentPositionWhenPlaying() + (long) ((event.getX() - downX) / Math.max(getWidth(), 1) * total)));
                    showProgressDialog(event.getX() - downX, CommonUtil.stringForTime(target), target,
                            CommonUtil.stringForTime(total), total);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                touchSurfaceUp();
                break;
            default:
                break;
        }
        return true;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (fromUser && mShowDragProgressTextOnSeekBar && mCurrentTimeTextView != null && getDuration() > 0) {
            mCurrentTimeTextView.setText(CommonUtil.stringForTime(progress * getDuration() / 100));
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        mTouchingProgressBar = true;
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        mTouchingProgressBar = false;
        long duration = getDuration();
        if (duration > 0) {
            getGSYVideoManager().seekTo(seekBar.getProgress() * duration / 100);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        removeCallbacks(progressTask);
        removeCallbacks(dismissControlTask);
    }
}
