// Stand-in for GSYVideoPlayer (io.github.carguo:gsyvideoplayer-java, not served here): the player views hand the
// video on to androidx.media3 ExoPlayer. Only what the app calls.
package com.shuyu.gsyvideoplayer.video;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.shuyu.gsyvideoplayer.video.base.GSYVideoPlayer;

/**
 * The standard look: the start button and cover follow the state, a tap toggles the controls,
 * and seek, volume and brightness drags show their value in a centred label.
 */
public class StandardGSYVideoPlayer extends GSYVideoPlayer {
    private TextView dialogLabel;

    public StandardGSYVideoPlayer(Context context, Boolean fullFlag) {
        super(context, fullFlag);
    }

    public StandardGSYVideoPlayer(Context context) {
        super(context);
    }

    public StandardGSYVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** No layout of its own here: subclasses give theirs. */
    @Override
    public int getLayoutId() {
        return 0;
    }

    @Override
    public void startPlayLogic() {
        prepareVideo();
    }

    @Override
    protected void changeUiToNormal() {
        setViewShowState(mStartButton, View.VISIBLE);
        setViewShowState(mThumbImageViewLayout, View.VISIBLE);
    }

    @Override
    protected void changeUiToPreparingShow() {
        setViewShowState(mStartButton, View.INVISIBLE);
        setViewShowState(mThumbImageViewLayout, View.VISIBLE);
    }

    @Override
    protected void changeUiToPlayingShow() {
        setViewShowState(mStartButton, View.VISIBLE);
        setViewShowState(mProgressBar, View.VISIBLE);
        setViewShowState(mThumbImageViewLayout, View.INVISIBLE);
    }

    @Override
    protected void changeUiToPauseShow() {
        setViewShowState(mStartButton, View.VISIBLE);
        setViewShowState(mProgressBar, View.VISIBLE);
    }

    @Override
    protected void changeUiToPlayingBufferingShow() {
        setViewShowState(mStartButton, View.INVISIBLE);
    }

    @Override
    protected void changeUiToError() {
        setViewShowState(mStartButton, View.VISIBLE);
        setViewShowState(mThumbImageViewLayout, View.VISIBLE);
    }

    @Override
    protected void changeUiToCompleteShow() {
        setViewShowState(mStartButton, View.VISIBLE);
        setViewShowState(mThumbImageViewLayout, View.VISIBLE);
    }

    @Override
    protected void hideAllWidget() {
        setViewShowState(mStartButton, View.INVISIBLE);
        setViewShowState(mProgressBar, View.INVISIBLE);
    }

    @Override
    protected void onClickUiToggle(MotionEvent e) {
        if (mStartButton != null && mStartButton.getVisibility() == View.VISIBLE) {
            hideAllWidget();
        } else {
            setViewShowState(mStartButton, View.VISIBLE);
            setViewShowState(mProgressBar, View.VISIBLE);
            startDismissControlViewTimer();
        }
    }

    /** Asks whether to play over a mobile network; "play" starts playback. */
    @Override
    protected void showWifiDialog() {
        new AlertDialog.Builder(getContext())
                .setMessage("Playing over a mobile network. Play?")
                .setPositiveButton(android.R.string.ok, (d, w) -> startPlayLogic())
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }

    private void showLabel(String text) {
        if (dialogLabel == null) {
            dialogLabel = new TextView(getContext());
            dialogLabel.setTextColor(Color.WHITE);
            dialogLabel.setBackgroundColor(0x99000000);
            int pad = (int) (8 * getResources().getDisplayMetrics().density);
            dialogLabel.setPadding(pad, pad, pad, pad);
            addView(dialogLabel, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        }
        dialogLabel.setText(text);
        dialogLabel.setVisibility(View.VISIBLE);
    }

    private void hideLabel() {
        if (dialogLabel != null) {
            dialogLabel.setVisibility(View.GONE);
        }
    }

    @Override
    protected void showProgressDialog(float deltaX, String seekTime, long seekTimePosition, String totalTime,
                                      long totalTimeDuration) {
        showLabel(seekTime + " / " + totalTime);
    }

    @Override
    protected void dismissProgressDialog() {
        hideLabel();
    }

    @Override
    protected void showVolumeDialog(float deltaY, int volumePercent) {
        showLabel(volumePercent + "%");
    }

    @Override
    protected void dismissVolumeDialog() {
        hideLabel();
    }

    @Override
    protected void showBrightnessDialog(float percent) {
        showLabel((int) (percent * 100) + "%");
    }

    @Override
    protected void dismissBrightnessDialog() {
        hideLabel();
    }
}
