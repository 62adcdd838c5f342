/*
 * Draws a circular progress ring with a centered percentage label, driven by setDownloadProgress.
 * Its paints are created in onFinishInflate, so the view is meant to be inflated from XML. A
 * one-shot global layout listener computes the center, radius, arc bounds and text position once
 * the view has a non-zero width, then redraws. onDraw paints the full track circle, then a
 * progress arc starting at the top, then the label, shifted left by the shared labelOffset.
 */
package com.km.core.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;

import app.util.DisplayUtils;

import com.km.core.R;

import session.UserSession;

public class ProgressView extends View {
    public ProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.viewContext = context;
    }

    private final Context viewContext;
    private Paint progressPaint, backgroundPaint, textPaint;
    private RectF arcRect;
    private int progressColor;
    private int strokeWidth;
    private String progressText;
    /**
     * sweepAngle is in degrees; radius and center are in pixels and stay 0 until the layout
     * listener has run.
     */
    private int radius, sweepAngle, centerX, centerY;
    /**
     * Static, so one value shifts the label of every ProgressView; it is subtracted from the
     * centered x.
     */
    public static int labelOffset;
    private int trackColor = 0xFF999999;
    private int textX, textY;

    /**
     * Stroke width falls back to 2 dp when unset. The radius is half the width minus a full stroke
     * width, so the stroke, which straddles the path, stays inside the view: 100 px wide with a 6
     * px stroke gives radius 44. Height plays no part in the radius.
     */
    private void updateGeometry() {
        if (this.strokeWidth == 0)
            this.strokeWidth = DisplayUtils.dpToPx(this.getContext(), 2);
        this.progressPaint.setStrokeWidth(strokeWidth);
        this.backgroundPaint.setStrokeWidth(strokeWidth);
        this.centerX = this.getWidth() / 2;
        this.centerY = this.getHeight() / 2;
        this.radius = this.getWidth() / 2 - this.strokeWidth;
        this.arcRect = new RectF(this.centerX - this.radius,
                this.centerY - this.radius, this.centerX + this.radius,
                this.centerY + this.radius);
        this.textX = (int) ((this.getWidth() - this.textPaint
                .measureText(this.progressText)) / 2.0f);
        // Places the baseline so that the text's ascent-to-descent box is vertically centered on
        // centerY.
        this.textY = (int) (this.centerY
                + (this.textPaint.descent() - this.textPaint.ascent())
                / 2.0f - this.textPaint.descent());
    }

    private void initPaints() {
        // The arc and the label share this color; the track uses trackColor.
        this.progressColor = UserSession.getColor(R.color.color_E1AB4F);
        this.backgroundPaint = new Paint();
        backgroundPaint.setColor(this.trackColor);
        backgroundPaint.setStyle(Paint.Style.STROKE);
        backgroundPaint.setAntiAlias(true);
        this.progressPaint = new Paint();
        progressPaint.setColor(this.progressColor);
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setAntiAlias(true);
        // Rounded ends are needed only on the arc; the track is a full circle.
        progressPaint.setStrokeCap(Paint.Cap.ROUND);
        this.textPaint = new Paint();
        textPaint.setColor(this.progressColor);
        textPaint.setAntiAlias(true);
        textPaint.setTextSize(DisplayUtils.dpToPx(this.getContext(), 12.68f));
        // Label shown before any progress is set.
        this.progressText = "0%";
        this.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        // Waits for a real width. The listener then removes itself, so geometry is
                        // computed once and later size changes do not recompute it.
                        if (ProgressView.this.getWidth() != 0) {
                            updateGeometryFrom(ProgressView.this);
                            ProgressView.this.invalidate();
                            ProgressView.this.getViewTreeObserver()
                                    .removeGlobalOnLayoutListener(this);
                        }
                    }
                });
    }

    /**
     * Static bridge the anonymous listener uses to call updateGeometry.
     */
    static void updateGeometryFrom(ProgressView progressView) {
        progressView.updateGeometry();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawCircle(this.centerX, this.centerY, this.radius,
                this.backgroundPaint);
        // -90 degrees is the top of the circle, and a positive sweep runs clockwise.
        canvas.drawArc(this.arcRect, -90.0f, this.sweepAngle, false,
                this.progressPaint);
        // x is recomputed on every draw, so a changed labelOffset takes effect without a new
        // progress value.
        this.textX = (int) ((this.getWidth() - this.textPaint
                .measureText(this.progressText)) / 2.0f - labelOffset);
        canvas.drawText(this.progressText, this.textX, this.textY,
                this.textPaint);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        this.initPaints();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Consumes every touch, so no event reaches the parent's touch handling.
        return true;
    }

    /**
     * Takes a percentage. The angle is progress*18/5, that is 3.6 degrees per percent, with the
     * multiply first so integer division loses less: 50 gives 180 and 33 gives 118. It needs
     * textPaint, so it only works after inflation.
     */
    public void setDownloadProgress(int downloadProgress) {
        this.sweepAngle = downloadProgress * 18 / 5;
        this.progressText = downloadProgress + "%";
        this.textX = (int) ((this.getWidth() - this.textPaint
                .measureText(this.progressText)) / 2.0f - labelOffset);
        this.postInvalidate();
    }
}
