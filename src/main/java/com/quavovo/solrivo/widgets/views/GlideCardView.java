package com.quavovo.solrivo.widgets.views;

import android.animation.TimeAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import utils.ViewUtils;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import util.DensityUtils;

/**
 * Card that follows a finger with translation and tilt, then on release either flings itself off
 * screen or snaps back. onTouchEvent records raw coordinates on down, moves and rotates on each
 * move, and on up or cancel uses the velocity tracker and drag distance to pick animateOut or
 * onActionUp. animateOut passes the travel distance to countDuration, whose TimeAnimator calls
 * stepAnimation each frame until the card leaves the screen. isAnimating blocks touches meanwhile.
 */
public final class GlideCardView extends ConstraintLayout {
	/**
	 * Gets the card and false when a fling starts, then true once it is off screen; while it is
	 * null every touch is consumed without moving the card.
	 */
	private Function2<? super View, ? super Boolean, Unit> onMoveOutListener;
	private Function1<? super Integer, Unit> onVisibleCallback;
	private Function0<Unit> moveOutErrCallback;
	private float touchX;
	private float touchY;
	private VelocityTracker velocityTracker;
	/**
	 * Point before the latest move, so prev-to-current is the last step, whose direction and slope
	 * steer the fling.
	 */
	private float prevX;
	private float prevY;
	private float downX;
	private float downY;
	private int anchorX;
	private int anchorY;
	private boolean isAnimating;
	private boolean canMoveOut;
	private boolean glideEnabled;

	public GlideCardView(Context context) {
		super(context);
		this.glideEnabled = true;
	}

	public GlideCardView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.glideEnabled = true;
	}

	public GlideCardView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		this.glideEnabled = true;
	}

	/**
	 * @param dirX       动画执行的方向，1表示正向，-1表示反向
	 * @param dirY       动画执行的方向，1表示正向，-1表示反向
	 * @param slope      移动方向的斜率
	 */
	private final void animateOut(int dirX, int dirY, double slope) {
		this.isAnimating = true;
		float tranX = 0.0F;
		float tranY = 0.0F;
		float baseX = this.getX();
		float baseY = this.getY();
		// Distance to leave the screen on each axis: with x = 100, width 300 and a 1080 px screen,
		// going left needs 400 px and going right 980 px.
		if (dirX < 0)
			tranX = baseX + this.getMeasuredWidth();
		else
			tranX = (float) DensityUtils.getScreenWidth() - baseX;
		if (dirY < 0)
			tranY = baseY + this.getMeasuredHeight();
		else
			tranY = (float) DensityUtils.getScreenHeight() - baseY;
		/*
		 * 根据移出的方向，来确定根据X还是Y进行动画
		 */
		float totalTran = slope >= 1 ? tranY : tranX;
		/*
		 * 计算每毫秒移动的距离（约200毫秒移出）
		 */
		countDuration(dirX, dirY, slope, this, totalTran);
	}

	/**
	 * 实时计算平移的距离，直到移除视线
	 */
	private static void countDuration(int dirX, int dirY, double slope, GlideCardView it, float totalTran) {
		// stepAnimation scales this rate by cos or sin of atan(slope), so the main axis runs
		// slower than it; at slope 0.5 the x step is about 0.89 of the rate, so 980 px takes about
		// 224 ms.
		final float duration = totalTran / 200;
		TimeAnimator transAnim = new TimeAnimator();
		if (null != it.onMoveOutListener) {
			it.onMoveOutListener.invoke(it, false);
		}
		transAnim.setTimeListener((final TimeAnimator animation, final long totalTime, final long deltaTime) -> stepAnimation(duration, slope, it, dirX, dirY, animation, totalTime, deltaTime));
		transAnim.start();
	}

	/**
	 * 执行动画
	 */
	private static void stepAnimation(float duration, double slope, GlideCardView it, int dirX, int dirY, TimeAnimator animation, long totalTime, long deltaTime) {
		double tranDiffX = Math.cos(Math.atan(slope)) * (deltaTime * duration);
		double tranDiffY = Math.sin(Math.atan(slope)) * (deltaTime * duration);

		it.setX(it.getX() + dirX * (float) tranDiffX);
		it.setY(it.getY() + dirY * (float) tranDiffY);

		//斜率小于1时按X判断是否移出屏幕
		if ((slope < 1 && (it.getX() >= DensityUtils.getScreenWidth() || (it.getX() + it.getMeasuredWidth() <= 0)))
				//否则按Y判断是否移出屏幕
				|| (slope >= 1 && (it.getY() >= DensityUtils.getScreenHeight() || (it.getY() + it.getMeasuredHeight() <= 0)))) {
			// The card is left where it stopped, off screen; clearing isAnimating lets touches
			// through again.
			it.isAnimating = false;
			animation.cancel();
			if (null != it.onMoveOutListener) {
				it.onMoveOutListener.invoke(it, true);
			}
		}
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// onTouchEvent uses this tracker without a null check, relying on touches arriving only
		// while attached.
		this.velocityTracker = VelocityTracker.obtain();
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		if (null != this.velocityTracker)
			this.velocityTracker.recycle();
		this.velocityTracker = null;
	}

	@Override
	public boolean onTouchEvent(final MotionEvent event) {
		if (!this.glideEnabled) return super.onTouchEvent(event);

		if (this.isAnimating || null == this.onMoveOutListener) {
			return true;
		}
		VelocityTracker temp = this.velocityTracker;
		temp.addMovement(event);

		// getAction() is unmasked, so pointer events carrying index bits fall to default.
		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				this.touchX = event.getRawX();
				this.touchY = event.getRawY();
				this.prevX = touchX;
				this.prevY = touchY;
				this.downX = touchX;
				this.downY = touchY;
				this.anchorX = (int) touchX;
				this.anchorY = (int) touchY;
				return true;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				temp = this.velocityTracker;
				// Velocity in pixels per second; a fling needs over 100 on the faster axis plus
				// over 20 dp of travel from the down point on either axis.
				temp.computeCurrentVelocity(1000);
				float speed = Math.max(Math.abs(temp.getXVelocity()), Math.abs(temp.getYVelocity()));

				if (speed > 100.0F && (Math.abs(event.getRawX() - this.downX) > ViewUtils.dpToPx(20) || Math.abs(event.getRawY() - this.downY) > ViewUtils.dpToPx(20))) {
					if (this.canMoveOut) {
						// The slope comes from the last move step only; a zero x step gives about
						// 1.57, which is at least 1, so the y axis drives the fling.
						double slope = event.getRawX() - this.prevX != 0.0F
								? Math.abs(event.getRawY() - this.prevY) * 1.0D / Math.abs(event.getRawX() - this.prevX)
								: 1.5707963267948966D;
						this.animateOut(event.getRawX() > this.prevX ? 1 : -1, event.getRawY() > this.prevY ? 1 : -1, slope);
					} else {
						this.onActionUp();
						//不能移出时回调
						Function0<Unit> moveOutErrCallback = this.moveOutErrCallback;
						if (moveOutErrCallback != null) {
							moveOutErrCallback.invoke();
						}
					}
				} else {
					this.onActionUp();
				}
				return true;
			case MotionEvent.ACTION_MOVE:
				this.prevX = touchX;
				this.prevY = touchY;
				float moveX = event.getRawX() - this.touchX;
				float moveY = event.getRawY() - this.touchY;
				this.setTranslationX(this.getTranslationX() + moveX);
				this.setTranslationY(this.getTranslationY() + moveY);
				this.touchX = event.getRawX();
				this.touchY = event.getRawY();

				float offsetX = this.touchX - this.anchorX;
				// Y is inverted so an upward drag gives a positive offset.
				float offsetY = this.anchorY - this.touchY;
				float angle = 0.0F;
				if (offsetX != 0.0F && offsetY != 0.0F) {
					float degree = (float) ((float) 180 * (float) Math.atan(offsetY * 1.0D / offsetX) / Math.PI);
					// atan yields degrees within -90..90; past 45 the angle is mirrored, e.g. 60
					// becomes 30 and -70 becomes -20, so the tilt peaks on the diagonal.
					angle = Math.abs(degree) > 45.0F ? (degree > 0.0F ? 90 : -90) - degree : degree;
				}

				// Maps 45 degrees to a 15 degree tilt, e.g. offsets of 100 and 100 give 15; a zero
				// offset on either axis gives 0.
				this.setRotation(15 * angle / 45);
				return true;
			default:
				return true;
		}
	}

	/** 复位位移和旋转 */
	private final void onActionUp() {
		setTranslationX(0.0F);
		setTranslationY(0.0F);
		setRotation(0.0F);
	}

	@Override
	protected void onWindowVisibilityChanged(int visibility) {
		super.onWindowVisibilityChanged(visibility);
		Function1<? super Integer, Unit> callback = this.onVisibleCallback;
		if (callback != null) {
			callback.invoke(visibility);
		}
	}

	public final void setCanMoveOut(boolean b) {
		/*
		控制是否向外移动
		 */
		this.canMoveOut = b;
	}

	public final void setGlideEnable(boolean b) {
		/*
		控制是否能滑动
		 */
		this.glideEnabled = b;
	}

	public final void setMoveOutErrCallback(Function0<Unit> callback) {
		this.moveOutErrCallback = callback;
	}

	public final void setOnVisiableCallback(Function1<? super Integer, Unit> callback) {
		this.onVisibleCallback = callback;
	}
}
