/*
 * Text view that draws outlined text by keeping a second HSingTextXView, built from the same
 * attributes with its paint in stroke style. This view lays out, measures and draws that copy
 * beneath its own text. onMeasure also shortens text wider than the view, once, adding three dots,
 * and copies the current text into the stroke view. The stroke setters change only the copy.
 */
package com.quavovo.solrivo.widgets.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;

import com.km.core.view.DrawableCenterTextView;
import com.km.core.view.HSingTextXView;

import util.DensityUtils;

/**
 * 带描边的文字控件
 */

public class StrokeTextView extends DrawableCenterTextView {
    /**
     * Not added to the view tree; this view calls its layout, measure and draw itself.
     */
    private HSingTextXView strokeView = null;

    public StrokeTextView(Context context) {
        this(context, null);
    }

    /**
     * Set after the first truncation, so later measures, including the one that setText triggers,
     * do not cut the text again; setChecked changes it.
     */
    private boolean ellipsized = false;

    @Override
    protected void onDraw(Canvas canvas) {
        // The outline is drawn first so the normal text is painted over it.
        strokeView.draw(canvas);
        super.onDraw(canvas);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        strokeView.layout(left, top, right, bottom);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (!ellipsized) {
            String str = getText().toString();
            int width = getMeasuredWidth();
            if (!TextUtils.isEmpty(str) && width != 0) {
                TextPaint paint = getPaint();
                float length = paint.measureText(str);
                boolean changed = false;
                // Each pass removes three characters and measures the rest with the dots appended,
                // repeating until the result fits the measured width.
                while (length > width) {
                    try {
                        // With fewer than three characters left, substring throws; the loop then
                        // stops, and the already shortened text is kept without dots.
                        str = str.substring(0, str.length() - 3);
                        length = getPaint().measureText(str + "...");
                        changed = true;
                    } catch (StringIndexOutOfBoundsException e) {
                        // 文字太短无法继续截断时不加省略号
                        changed = false;
                        break;
                    }
                }
                str = str + (changed ? "..." : "");
                setText(str);
                ellipsized = true;
            }

        }
        CharSequence seq = strokeView.getText();

        // The text is copied only when it differs, and postInvalidate redraws with the new
        // outline.
        if (seq == null || !seq.equals(getText())) {
            strokeView.setText(getText());
            postInvalidate();
        }
        strokeView.measure(widthMeasureSpec, heightMeasureSpec);
    }

    public void setChecked(boolean check) {
        // Passing false makes the next measure truncate again; true skips truncation.
        this.ellipsized = check;
    }

    @Override
    public void setLayoutParams(ViewGroup.LayoutParams params) {
        super.setLayoutParams(params);
        strokeView.setLayoutParams(params);
        strokeView.setGravity(Gravity.CENTER);
    }

    public void setStrokeColor(int strokeColor) {
        strokeView.setTextColor(strokeColor);
    }

    public void setStrokeTypeface(Typeface typeface) {
        strokeView.setTypeface(typeface);
    }

    public void setStrokeWidth(int strokeWidth) {
        strokeView.getPaint().setStrokeWidth(strokeWidth);
    }

    @Override
    public void setTextWight(HSingTextXView.TextWeight textWight) {
        super.setTextWight(textWight);
        strokeView.setTextWight(textWight);
    }

    public void initStroke() {
        // Gravity is copied once at construction; setLayoutParams later sets it to centre.
        strokeView.setGravity(getGravity());
        TextPaint paint = strokeView.getPaint();
        paint.setStrokeWidth(DensityUtils.dp2px(1));
        // Stroke style makes the copy paint only glyph outlines, 1dp wide until setStrokeWidth
        // changes it.
        paint.setStyle(Paint.Style.STROKE);
    }

    public void setStrokeTextSize(int unit, float size) {
        strokeView.setTextSize(unit, size);
    }

    public StrokeTextView(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public StrokeTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        strokeView = new HSingTextXView(context, attrs, defStyleAttr);
        initStroke();
    }
}
