/*
 * A text view that fills a trapezoid behind its text in bgColor. Each of the four clip values cuts
 * that distance in from one corner along the top or bottom edge, and in right-to-left layouts
 * start and end swap. The path is rebuilt on every draw and painted before the text, so the text
 * sits on top.
 */
package com.quavovo.solrivo.widgets.views.text;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;

import androidx.annotation.ColorInt;

import com.km.core.view.HSingTextXView;
import com.km.solrivo.R;

import config.ApiConfig;

public final class TrapezoidTextView extends HSingTextXView {

    @ColorInt
    private int bgColor;
    private float clipTopStart;
    private float clipTopEnd;
    private float clipBottomStart;
    private float clipBottomEnd;
    private Paint drawPaint;
    private Path clipPath = new Path();
    /**
     * Read once at construction and used for every draw.
     */
    private final boolean isRtl = ApiConfig.isRtl();

    public TrapezoidTextView(Context context) {
        // Without attributes bgColor stays 0, so no shape is drawn until setBgColor is called.
        super(context);
        drawPaint = new Paint();
        drawPaint.setAntiAlias(true);
        drawPaint.setStyle(Paint.Style.FILL);
    }

    public TrapezoidTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        drawPaint = new Paint();
        drawPaint.setAntiAlias(true);
        drawPaint.setStyle(Paint.Style.FILL);

        final TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.TrapezoidTextView);
        // Index 0 is the colour (default fully transparent), then 4 is the top-start, 3 the
        // top-end, 2 the bottom-start and 1 the bottom-end inset, all in pixels and defaulting to
        // 0.
        bgColor = typedArray.getColor(0, 0x00000000);
        drawPaint.setColor(bgColor);
        clipTopStart = typedArray.getDimensionPixelOffset(4, 0);
        clipTopEnd = typedArray.getDimensionPixelOffset(3, 0);
        clipBottomStart = typedArray.getDimensionPixelOffset(2, 0);
        clipBottomEnd = typedArray.getDimensionPixelOffset(1, 0);
        typedArray.recycle();
    }

    public int getBgColor() {
        return bgColor;
    }

    public float getClipBottomEnd() {
        return clipBottomEnd;
    }

    public float getClipBottomStart() {
        return clipBottomStart;
    }

    public float getClipTopEnd() {
        return clipTopEnd;
    }

    public float getClipTopStart() {
        return clipTopStart;
    }

    public Paint getMPaint() {
        return drawPaint;
    }

    public Path getMPath() {
        return clipPath;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        clipPath.reset();
        // Only the exact value 0 skips drawing; other transparent colours are still drawn.
        if(this.bgColor != 0) {
            float width = (float)this.getWidth();
            float height = (float)this.getHeight();
            // Left-to-right with width 200, height 40, top insets of 10 and 20 and bottom insets
            // of 0 gives the corners (10,0), (180,0), (200,40) and (0,40); in right-to-left the
            // top edge would run from 20 to 190.
            clipPath.moveTo(!isRtl? this.clipTopStart: this.clipTopEnd, 0.0F);
            clipPath.lineTo(width - (!isRtl? this.clipTopEnd: this.clipTopStart), 0.0F);
            clipPath.lineTo(width - (!isRtl? this.clipBottomEnd: this.clipBottomStart), height);
            clipPath.lineTo(!isRtl? this.clipBottomStart: this.clipBottomEnd, height);
            clipPath.close();
            // Drawn with drawPaint's current colour, which the constructor and setBgColor keep
            // equal to bgColor unless setMPaint swaps the paint.
            canvas.drawPath(clipPath, drawPaint);
        }

        // The text is drawn last, on top of the shape.
        super.onDraw(canvas);
    }

    /**
     * Changes the skip check in onDraw and the color of drawPaint. Nothing is
     * invalidated.
     */
    public void setBgColor(int bgColor) {
        this.bgColor = bgColor;
        drawPaint.setColor(bgColor);
    }

    /**
     * The clip setters take pixels and only apply at the next draw.
     */
    public void setClipBottomEnd(float clipBottomEnd) {
        this.clipBottomEnd = clipBottomEnd;
    }

    public void setClipBottomStart(float clipBottomStart) {
        this.clipBottomStart = clipBottomStart;
    }

    public void setClipTopEnd(float clipTopEnd) {
        this.clipTopEnd = clipTopEnd;
    }

    public void setClipTopStart(float clipTopStart) {
        this.clipTopStart = clipTopStart;
    }

    public void setMPaint(Paint drawPaint) {
        // The new paint keeps its own colour; bgColor only decides whether drawing happens.
        this.drawPaint = drawPaint;
    }

    public void setMPath(Path clipPath) {
        // The path is reset and rebuilt on each draw, so any contents passed here are replaced.
        this.clipPath = clipPath;
    }
}
