/*
 * Draws a white ring timer over an HSingTextXView. Each showRepeat makes the view visible, counts
 * one more repeat and restarts a two-second sweep from 0 to 360 degrees. If a sweep finishes
 * without being restarted, hideAndReset hides the view, zeroes the count and notifies the
 * CancelCallback. A showRepeat during a sweep cancels it and starts over, so the callback only
 * fires after two seconds with no new repeat.
 */
package com.quavovo.solrivo.widgets.views;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.animation.LinearInterpolator;

import com.km.core.view.HSingTextXView;
import com.km.live.R;

import lo.CancelCallback;

import util.DensityUtils;

public class RepeatSend extends HSingTextXView {
    private Paint arcPaint;
    private int viewWidth;
    private int viewHeight;
    private RectF arcBounds;
    private float sweepAngle;
    private ValueAnimator sweepAnimator;
    private boolean cancelled;
    private int strokeInset;
    private CancelCallback cancelListener;
    private int repeatCount;

    public RepeatSend(Context context, AttributeSet attrs) {
        super(context, attrs);
        arcPaint = new Paint();
        arcPaint.setAntiAlias(true);
        arcPaint.setStyle(Paint.Style.STROKE);
        arcPaint.setColor(context.getResources().getColor(R.color.pure_white));
        arcPaint.setStrokeWidth(DensityUtils.dp2px(3f));
        arcPaint.setStrokeCap(Paint.Cap.ROUND);
        // The arc rectangle is inset by the same 3dp as the stroke width, so the stroke centred on
        // the oval stays inside the view.
        strokeInset = DensityUtils.dp2px(3f);
        arcBounds = new RectF();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The arc starts at 270 degrees, the top of the oval in Android's clockwise angles, and a
        // sweepAngle of 0 draws nothing.
        canvas.drawArc(arcBounds, 270, sweepAngle, false, arcPaint);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The bounds follow the current size. For example, a 100x100 px view with a 9 px inset
        // gets the rectangle 9,9 to 91,91.
        viewWidth = getWidth();
        viewHeight = getHeight();
        if (arcBounds == null) {
            arcBounds = new RectF(strokeInset, strokeInset,
                    viewWidth - strokeInset, viewHeight - strokeInset);
        } else {
            arcBounds.set(strokeInset, strokeInset,
                    viewWidth - strokeInset, viewHeight - strokeInset);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        viewWidth = getWidth();
        viewHeight = getHeight();
        if (arcBounds == null) {
            arcBounds = new RectF(strokeInset, strokeInset,
                    viewWidth - strokeInset, viewHeight - strokeInset);
        } else {
            arcBounds.set(strokeInset, strokeInset,
                    viewWidth - strokeInset, viewHeight - strokeInset);
        }
    }

    private void startAnimation() {
        // Cancelling fires onAnimationCancel and then onAnimationEnd. The cancelled flag makes the
        // end handler skip the reset, so the restarted sweep keeps the view shown.
        if (sweepAnimator != null && (sweepAnimator.isStarted() || sweepAnimator.isRunning())) {
            sweepAnimator.cancel();
        }
        // The animator and its listeners are built once and reused for every repeat.
        if (sweepAnimator == null) {
            sweepAnimator = ValueAnimator.ofFloat(0, 360f);
            sweepAnimator.setInterpolator(new LinearInterpolator());
            sweepAnimator.setDuration(2000);
            sweepAnimator.addUpdateListener(animator -> {
                // The sweep runs linearly from 0 to 360 over 2000 ms, so after 500 ms the arc
                // spans 90 degrees.
                sweepAngle = (float) animator.getAnimatedValue();
                invalidate();
            });
            sweepAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationCancel(Animator animation) {
                    cancelled = true;
                }

                @Override
                public void onAnimationStart(Animator animation) {
                    // Clears the flag left by a cancel so the restarted sweep can end normally.
                    cancelled = false;
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    if (cancelled) return;
                    sweepAngle = 0;
                    invalidate();
                    hideAndReset();
                }
            });
        }
        sweepAnimator.start();
    }

    public void setOnCancelListener(CancelCallback l) {
        this.cancelListener = l;
    }

    /**
     * When called while a sweep is still running, the sweep is not stopped, and this runs again
     * when it ends.
     */
    public void hideAndReset() {
        setVisibility(GONE);
        sweepAngle = 0;
        repeatCount = 0;
        cancelled = false;
        if(cancelListener != null)
            cancelListener.cancel();
    }

    public void showRepeat() {
        setVisibility(VISIBLE);
        // The count carries across restarts and returns to 0 only in hideAndReset.
        repeatCount++;
        startAnimation();
    }

    public int getRepeatCount() {
        return repeatCount;
    }
}
