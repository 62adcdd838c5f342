/*
 * Draws a countdown skip button: a filled pill background, a ring arc that shrinks as time passes,
 * and a label with the seconds left. startCountdown sets the step interval and runs this object on
 * a long-running pool thread, which advances the angle by 8 degrees per step, requests redraws
 * and, at 360 degrees, posts dismiss to the UI thread. A generation counter lets only the newest
 * worker keep looping. Detaching stops the worker, and the next attach restarts the countdown from
 * zero if it was running.
 */
package com.quavovo.solrivo.widgets.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.km.core.view.HSingTextXView;
import com.km.live.R;
import com.quavovo.solrivo.App;

import java.util.Locale;

import lo.CancelCallback;

import app.util.LocalizedStrings;
import util.DensityUtils;
import app.download.ThreadPools;

public class SkipButton extends HSingTextXView implements Runnable {
    private Paint paint;
    private RectF bounds;
    private RectF arcBounds;
    private int viewWidth;
    private int viewHeight;
    private float angle = 0.0F;
    private int foregroundColor;
    private int backgroundColor;
    private volatile boolean stopped = false;
    /**
     * Set by onDraw and cleared by the worker, which posts another invalidate only after the
     * previous frame has drawn.
     */
    private boolean redrawRequested = false;
    private boolean resumeOnAttach = false;
    private int workerGeneration = 0;
    private int totalSeconds = 2;
    /**
     * Zero until startCountdown; detach treats a positive value as a countdown having been
     * started.
     */
    private float msPerStep;
    /**
     * A value the label never shows, so the first onDraw always sets the text.
     */
    private int lastShownSeconds = 999999;
    private float degreesPerFrame = 8.0F;
    private CancelCallback cancelListener;
    private final PaintFlagsDrawFilter drawFilter;
    private final int inset;

    public SkipButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStrokeWidth(DensityUtils.dp2px(2.0F));
        drawFilter = new PaintFlagsDrawFilter(0, 3);
        inset = DensityUtils.dp2px(1.1F);
        foregroundColor = App.getColorRes(R.color.pure_white);
        backgroundColor = App.getColorRes(com.km.tim.R.color.pure_white_30);
        bounds = new RectF(0.0F, 0.0F, DensityUtils.dp2px(42.0F), DensityUtils.dp2px(42.0F));
        arcBounds = new RectF(inset, inset,
                DensityUtils.dp2px(42.0F) - inset, DensityUtils.dp2px(42.0F) - inset);
    }

    /**
     * Synchronized because the worker thread and the UI thread both read and write the angle.
     */
    private synchronized float getAngle() {
        return angle;
    }

    private synchronized void setAngle(float value) {
        angle = value;
    }

    /**
     * Each run claims a new generation, which ends any older loop at its next isCurrentWorker
     * check.
     */
    private synchronized int nextWorkerGeneration() {
        return ++workerGeneration;
    }

    private synchronized boolean isCurrentWorker(int generation) {
        return generation == workerGeneration;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        stopped = false;
        setAngle(0.0F);
        // Restarts a countdown interrupted by detach; the angle was just reset, so it starts over
        // from full.
        if (resumeOnAttach) {
            resumeOnAttach = false;
            ThreadPools.getInstance().executeLong(this);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Records whether a countdown was running before stopping the worker.
        resumeOnAttach = !stopped && msPerStep > 0.0F;
        stopped = true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        redrawRequested = true;
        // e.g. totalSeconds 2 at angle 90: (int)(2 × 0.75) + 1 = 2; at 270: (int)(0.5) + 1 = 1.
        int secondsLeft = (int) (totalSeconds * (1.0F - getAngle() / 360.0F)) + 1;
        if (lastShownSeconds != secondsLeft) {
            setText(String.format(Locale.US,
                    LocalizedStrings.getInstance().getString(com.km.solrivo.R.string.skip_button_count), secondsLeft));
            lastShownSeconds = secondsLeft;
        }
        canvas.setDrawFilter(drawFilter);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(backgroundColor);
        // Radii of half the width and height round the ends fully into a pill or circle.
        canvas.drawRoundRect(bounds, viewWidth / 2, viewHeight / 2, paint);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(foregroundColor);
        float currentAngle = getAngle();
        // Starting at 270 + angle and sweeping 360 - angle always ends at the top, so the arc's
        // start moves clockwise and what remains is the time left.
        canvas.drawArc(arcBounds, currentAngle + 270.0F, 360.0F - currentAngle, false, paint);
        super.onDraw(canvas);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        viewWidth = MeasureSpec.getSize(widthMeasureSpec);
        viewHeight = MeasureSpec.getSize(heightMeasureSpec);
        bounds.set(0.0F, 0.0F, viewWidth, viewHeight);
        // The 1.1 dp inset keeps the centred 2 dp stroke inside the view's edges.
        arcBounds.set(inset, inset, viewWidth - inset, viewHeight - inset);
    }

    @Override
    public void run() {
        // Sleep targets are measured from loopStart, so step n aims at n × msPerStep and lateness
        // does not pile up; for 2 s that is about 44.4 ms per step and 45 steps to 360.
        long loopStart = System.currentTimeMillis();
        long frames = 0L;
        int generation = nextWorkerGeneration();
        while (!stopped && isCurrentWorker(generation)) {
            // While hidden the angle holds, but the loop keeps running on the same timing.
            if (getVisibility() == View.VISIBLE) {
                if (redrawRequested) {
                    redrawRequested = false;
                    postInvalidate();
                }
                setAngle(getAngle() + degreesPerFrame);
                if (getAngle() >= 360.0F) {
                    setAngle(360.0F);
                    post(() -> dismiss());
                }
            }
            frames++;
            float targetTime = frames * msPerStep;
            try {
                long elapsed = System.currentTimeMillis() - loopStart;
                long sleepTime = (long) (targetTime - elapsed);
                // Sleeps of 5 ms or less are skipped, so a late step runs at once.
                if (sleepTime > 5L) {
                    Thread.sleep(sleepTime);
                }
            } catch (Exception ignored) {
            }
        }
    }

    public void setOnCancleListener(CancelCallback callback) {
        cancelListener = callback;
    }

    /**
     * stop ends the worker loop before the button hides and notifies the cancel listener.
     */
    public void dismiss() {
        stop();
        setVisibility(GONE);
        if (cancelListener != null) {
            cancelListener.cancel();
        }
    }

    public void startCountdown(int seconds) {
        totalSeconds = seconds;
        // e.g. 2 seconds: 8 × 2 × 1000 / 360 ≈ 44.4 ms per 8-degree step.
        msPerStep = degreesPerFrame * totalSeconds * 1000.0F / 360.0F;
        setText(String.format(Locale.US,
                LocalizedStrings.getInstance().getString(com.km.solrivo.R.string.skip_button_count), totalSeconds));
        setAngle(0.0F);
        stopped = false;
        setVisibility(VISIBLE);
        // Starts a new worker whose generation makes any earlier worker exit.
        ThreadPools.getInstance().executeLong(this);
    }

    public void stop() {
        stopped = true;
    }
}
