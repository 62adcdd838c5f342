/*
 * Draws a text view's text and its left or right compound drawable centred together. onDraw
 * measures the content width (widest line, or the whole single-line text), adds each drawable's
 * width and padding, then shifts the canvas before the normal draw. In audit mode (GlobalConfig)
 * it uses the relative drawables and reverses the left shift. Touch handling keeps the activated
 * state in step with the press.
 */
package com.km.core.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;

import app.config.GlobalConfig;

public class DrawableCenterTextView extends HSingTextXView {

    public DrawableCenterTextView(Context context) {
        super(context);
    }

    public DrawableCenterTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DrawableCenterTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The layout editor takes the normal draw with no shifting.
        if (isInEditMode()) {
            super.onDraw(canvas);
            return;
        }

        Drawable[] drawable = null;
        // Audit mode reads start and end drawables instead of left and right; the left-drawable
        // shift below is negated in that mode.
        if (GlobalConfig.isAuditMode()) {
            drawable = getCompoundDrawablesRelative();
        } else {
            drawable = getCompoundDrawables();
        }

        float wst = 0;
        // Multi-line text uses its widest laid-out line. Single-line text, or text with no layout
        // yet, measures the whole string, capped at the measured width for one line.
        if (getMaxLines() != 1 && getLayout() != null) {
            for (int i = 0; i < getLayout().getLineCount(); i++) {
                if (getLayout().getLineWidth(i) > wst)
                    wst = getLayout().getLineWidth(i);

            }
        } else {
            wst = getPaint().measureText(getText().toString());
            if (getMaxLines() == 1 && wst > getMeasuredWidth())
                wst = getMeasuredWidth();

        }

        int margin;
        if (drawable != null) {
            if (drawable[0] != null) {// ImageTextビューの左側に画像を追加します
                margin = getCompoundDrawablePadding();
                wst += margin + drawable[0].getIntrinsicWidth();
                // Example: width 300, text 100, a 24 px drawable with 8 px padding gives wst 132;
                // with 10 px padding on each side the shift is (300 − 132 − 20) / 2 = 74 px (−74
                // in audit mode).
                float left = (GlobalConfig.isAuditMode() ? -1 : 1) * (getWidth() - wst - getPaddingEnd() - getPaddingStart()) / 2f;
                canvas.translate(left, 0);
            }
            // With both drawables present, wst includes both widths and both shifts are applied in
            // turn.
            if (drawable[2] != null) { // ImageTextビューの右側に画像を追加します
                margin = getCompoundDrawablePadding();
                wst += margin + drawable[2].getIntrinsicWidth();
                if (GlobalConfig.isAuditMode()) {
                    int dx = (int) (getWidth() - wst);
                    // Padding is set only when dx changes, because setting it on every draw would
                    // re-request layout each frame.
                    if (dx != lastPaddingStart) {
                        lastPaddingStart = dx;
                        setPaddingRelative(dx, 0, 0, 0);
                    }
                } else {
                    int dx = (int) (getWidth() - wst);
                    if (dx != lastPaddingStart) {
                        lastPaddingStart = dx;
                        setPaddingRelative(0, 0, dx, 0);
                    }
                }
                // Example: width 300 and wst 132 give dx 168 of end padding and a shift of 84 px.
                canvas.translate((getWidth() - wst) / 2, 0);
            }
            if (drawable[0] == null && drawable[2] == null) {

                float left = (GlobalConfig.isAuditMode() ? -1 : 1) * (getWidth() - wst - getPaddingEnd() - getPaddingStart()) / 2f;
                canvas.translate(left, 0);
            }
        }
        super.onDraw(canvas);
    }

/**
 * Last padding value written by onDraw; it starts at 0.
 */
private int lastPaddingStart;
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Activated mirrors the press. Only DOWN sets it and only UP or CANCEL clears it.
        int action = event.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                this.setActivated(true);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                this.setActivated(false);
                break;
        }
        // Returns the superclass result, so click and long-click handling still work.
        return super.onTouchEvent(event);
    }
}
