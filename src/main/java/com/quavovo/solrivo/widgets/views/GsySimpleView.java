/*
 * Video player view built on GSYVideoPlayer: each constructor forwards its arguments unchanged to
 * the matching base constructor, for use from code or from XML. Every overridden hook, from the
 * layout id to playback start and the seek, volume and brightness dialogs, throws
 * kotlin.NotImplementedError whenever the base player or a caller reaches it.
 */
package com.quavovo.solrivo.widgets.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.shuyu.gsyvideoplayer.video.base.GSYVideoPlayer;

import kotlin.NotImplementedError;

/**
 * GSYVideoPlayer 的空实现，各方法均未实现
 */
public final class GsySimpleView extends GSYVideoPlayer {
	/**
	 * fullFlag is handed straight to the base constructor.
	 */
	public GsySimpleView(Context context, Boolean fullFlag) {
		super(context, fullFlag);
	}

	public GsySimpleView(Context context) {
		super(context);
	}

	@Override
	protected void changeUiToCompleteShow() {
		// kotlin.NotImplementedError extends Error rather than Exception, so a catch (Exception e)
		// block around a call into this view does not stop it.
		throw new NotImplementedError("An operation is not implemented: " + "Not yet implemented");
	}

	@Override
	public int getLayoutId() {
		throw new NotImplementedError("An operation is not implemented: " + "Not yet implemented");
	}

	@Override
	protected void changeUiToError() {
		throw new NotImplementedError("An operation is not implemented: " + "Not yet implemented");
	}

	@Override
	protected void changeUiToPreparingShow() {
		throw new NotImplementedError("An operation is not implemented: " + "Not yet implemented");
	}

	@Override
	protected void changeUiToNormal() {
		throw new NotImplementedError("An operation is not implemented: " + "Not yet implemented");
	}

	@Override
	protected void onClickUiToggle(MotionEvent e) {
		throw new NotImplementedError("An operation is not implemented: " + "Not yet implemented");
	}

	@Override
	protected void hideAllWidget() {
		throw new NotImplementedError("An operation is not implemented: " + "Not yet implemented");
	}

	@Override
	public void startPlayLogic() {
		throw new NotImplementedError("An operation is not implemented: " + "Not yet implemented");
	}

	@Override
	protected void changeUiToPlayingShow() {
		throw new NotImplementedError("An operation is not implemented: " + "Not yet implemented");
	}

	@Override
	protected void showWifiDialog() {
		throw new NotImplementedError("An operation is not implemented: " + "Not yet implemented");
	}

	@Override
	protected void showProgressDialog(float deltaX, String seekTime, long seekTimePosition, String totalTime, long totalTimeDuration) {
		throw new NotImplementedError("An operation is not implemented: " + "Not yet implemented");
	}

	@Override
	protected void dismissProgressDialog() {
		throw new NotImplementedError("An operation is not implemented: " + "Not yet implemented");
	}

	@Override
	protected void showVolumeDialog(float deltaY, int volumePercent) {
		throw new NotImplementedError("An operation is not implemented: " + "Not yet implemented");
	}

	@Override
	protected void dismissVolumeDialog() {
		throw new NotImplementedError("An operation is not implemented: " + "Not yet implemented");
	}

	@Override
	protected void showBrightnessDialog(float percent) {
		throw new NotImplementedError("An operation is not implemented: " + "Not yet implemented");
	}

	@Override
	protected void dismissBrightnessDialog() {
		throw new NotImplementedError("An operation is not implemented: " + "Not yet implemented");
	}

	@Override
	protected void changeUiToPlayingBufferingShow() {
		throw new NotImplementedError("An operation is not implemented: " + "Not yet implemented");
	}

	@Override
	protected void changeUiToPauseShow() {
		throw new NotImplementedError("An operation is not implemented: " + "Not yet implemented");
	}

	public GsySimpleView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public GsySimpleView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}
}
