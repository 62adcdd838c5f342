/*
 * Draws a pill-shaped progress button with a centred label. Progress values go through mapProgress
 * into a 0..1 fill fraction, which onDraw reads. When state is 1, onDraw paints a dim rounded
 * background, then paints a gradient rounded shape into an offscreen layer and erases its unfilled
 * part. In any other state it paints only a light background. onMeasure must run before the first
 * draw, because it builds the gradient and sets the corner radius, and the corner radius also
 * places the text baseline.
 */
package com.quavovo.solrivo.widgets.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.Shader;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.km.core.model.Song;
import com.km.live.R;
import com.quavovo.solrivo.App;

import java.util.Locale;

import util.DensityUtils;
import config.ApiConfig;

public class ProgressTextView extends View {
    private int backgroundColor = 0;
    private float maxProgress = 100.0f;
    private Context context;
    private int radius;
    private Paint backgroundPaint;
    private boolean hasBackgroundColor = false;
    private boolean hasTextColor = false;
    private LinearGradient gradient;
    private float progress = 0.0f;
    private int size;
    private String text = "";
    private int textColor = 0;
    private Paint textPaint;
    private int state = 1;
    private Song song;

    // The first half of the range fills 70% of the bar, the second half the remaining 30%.
    private float mapProgress(float value) {
        // Divides by maxProgress, so a change made through setMaxProgress only affects later calls
        // to setProgress or setJustProgress.
        float fraction = value / this.maxProgress;
        if (fraction < 0.0f) {
            return 0.0f;
        }
        if (fraction > 1.0f) {
            return 1.0f;
        }
        // The result is piecewise linear: with max 100, a value of 25 gives 0.25/0.5*0.7 = 0.35,
        // and a value of 75 gives (0.25/0.5)*0.3+0.7 = 0.85.
        return fraction < 0.5f ? (fraction / 0.5f) * 0.7f : ((fraction - 0.5f) / 0.5f) * 0.3f + 0.7f;
    }

    /**
     * One background paint is shared by every fill pass in onDraw, which changes its colour,
     * shader and xfermode and then resets the shader and xfermode. The text paint defaults to
     * white at 16dp and is centred on the x coordinate passed to drawText.
     */
    private void initPaints(Context context) {
        this.context = context;
        this.backgroundPaint = new Paint();
        this.backgroundPaint.setAntiAlias(true);
        this.backgroundPaint.setStyle(Paint.Style.FILL);
        this.textPaint = new Paint();
        this.textPaint.setColor(context.getResources().getColor(R.color.pure_white));
        this.textPaint.setAntiAlias(true);
        this.textPaint.setTextSize(DensityUtils.dp2px(16.0f));
        this.textPaint.setTextAlign(Paint.Align.CENTER);
    }

    public float getProgress() {
        return this.progress;
    }

    public int getState() {
        return this.state;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (this.state == 1) {
            // Uses black_20 unless setBlackgroundColor has been called, after which the stored
            // colour wins.
            this.backgroundPaint.setColor(!this.hasBackgroundColor ? this.context.getResources().getColor(com.km.tim.R.color.black_20) : this.backgroundColor);
            RectF rectF = new RectF(0.0f, 0.0f, (float) getMeasuredWidth(), (float) getMeasuredHeight());
            canvas.drawRoundRect(rectF, (float) this.radius, (float) this.radius, this.backgroundPaint);
            // The offscreen layer keeps the CLEAR pass below from erasing the background that was
            // already drawn on the canvas. Only the gradient copy inside the layer is cut.
            canvas.saveLayer(0.0f, 0.0f, (float) getMeasuredWidth(), (float) getMeasuredHeight(), null, Canvas.ALL_SAVE_FLAG);
            this.backgroundPaint.setColor(this.context.getResources().getColor(com.km.tim.R.color.orange));
            this.backgroundPaint.setShader(this.gradient);
            RectF rectF2 = new RectF(0.0f, 0.0f, (float) getMeasuredWidth(), (float) getMeasuredHeight());
            canvas.drawRoundRect(rectF2, (float) this.radius, (float) this.radius, this.backgroundPaint);
            // CLEAR wipes pixels in the layer. The shader is dropped before the wipe, and the
            // xfermode is reset afterwards so later draws with this paint blend normally.
            this.backgroundPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
            this.backgroundPaint.setShader(null);
            // Erases the part that is not filled. With width 200 and progress 0.35, left-to-right
            // clears x 70..200, while RTL clears x 0..130 so the fill grows from the right.
            if (ApiConfig.isRtl()) {
                canvas.drawRect(new RectF(0.0f, 0.0f, ((float) getMeasuredWidth()) * (1.0f - this.progress), (float) getMeasuredHeight()), this.backgroundPaint);
            } else {
                canvas.drawRect(new RectF(((float) getMeasuredWidth()) * this.progress, 0.0f, (float) getMeasuredWidth(), (float) getMeasuredHeight()), this.backgroundPaint);
            }
            this.backgroundPaint.setXfermode(null);
        } else {
            // Uses the lighter pure_white_10 background with no fill. A layer is still saved so
            // that the single restore below stays balanced in both branches.
            this.backgroundPaint.setColor(!this.hasBackgroundColor ? this.context.getResources().getColor(com.km.tim.R.color.pure_white_10) : this.backgroundColor);
            RectF rectF3 = new RectF(0.0f, 0.0f, (float) getMeasuredWidth(), (float) getMeasuredHeight());
            canvas.drawRoundRect(rectF3, (float) this.radius, (float) this.radius, this.backgroundPaint);
            canvas.saveLayer(0.0f, 0.0f, (float) getMeasuredWidth(), (float) getMeasuredHeight(), null, Canvas.ALL_SAVE_FLAG);
        }
        this.backgroundPaint.setColor(this.context.getResources().getColor(R.color.pure_white));
        // Composites the layer back onto the canvas and pops the save made in whichever branch
        // ran.
        canvas.restore();
        // Without setTextColor the text paint keeps the white set in initPaints.
        if (this.hasTextColor) {
            this.textPaint.setColor(!this.hasTextColor ? this.context.getResources().getColor(R.color.pure_white) : this.textColor);
        }
        // In state 0 the label is always the text. Otherwise a percentage appears only if there is
        // no song or its download state is 2, progress is below 1, and the text is empty. The
        // percentage comes from the mapped fraction, not the raw value: a raw 25 of 100 shows 35.
        String label = this.state == 0 ? this.text : ((this.song != null && this.song.getDownloadState() != 2) || !(this.progress < 1.0f) || !TextUtils.isEmpty(this.text)) ? this.text : String.format(Locale.US, App.getStringRes(com.km.solrivo.R.string.download_acc_d), Integer.valueOf((int) (this.progress * 100.0f))) + "%";
        Paint.FontMetrics fontMetrics = this.textPaint.getFontMetrics();
        // top is negative, so this measures the glyph height. Adding half of it to radius centres
        // the baseline vertically when height is the smaller side.
        float textHeight = ((-fontMetrics.top) - fontMetrics.bottom) - fontMetrics.leading;
        canvas.drawText(label, (float) (getMeasuredWidth() / 2), ((float) this.radius) + (textHeight / 2.0f), this.textPaint);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // getWidth and getHeight still hold the previous layout size here, which is 0 on the first
        // pass. onSizeChanged recomputes size and radius once the real size is known. The gradient
        // spans the measured width.
        int min = Math.min(getWidth(), getHeight());
        this.size = min;
        this.radius = min / 2;
        this.gradient = new LinearGradient(0.0f, 0.0f, (float) getMeasuredWidth(), 0.0f, new int[]{App.getColorRes(com.km.tim.R.color.accent_color_start), App.getColorRes(com.km.tim.R.color.accent_color_end)}, null, Shader.TileMode.CLAMP);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        int min = Math.min(getWidth(), getHeight());
        this.size = min;
        this.radius = min / 2;
    }

    public void setBlackgroundColor(int color) {
        this.backgroundColor = color;
        this.hasBackgroundColor = true;
        postInvalidate();
    }

    /**
     * Keeps the current text and state. setProgress clears the text and forces state 1 before
     * calling this.
     */
    public void setJustProgress(float progress) {
        this.progress = mapProgress(progress);
        invalidate();
    }

    public void setMaxProgress(float maxProgress) {
        this.maxProgress = maxProgress;
    }

    public void setProgress(float progress) {
        this.text = "";
        this.state = 1;
        setJustProgress(progress);
    }

    /**
     * Does not redraw. The song only affects the label on the next onDraw.
     */
    public void setSong(Song song) {
        this.song = song;
    }

    public void setTextColor(int color) {
        this.textColor = color;
        this.hasTextColor = true;
        postInvalidate();
    }

    public ProgressTextView(Context context) {
        this(context, null);
    }

    public ProgressTextView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public ProgressTextView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        initPaints(context);
    }
}
