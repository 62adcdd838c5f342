/*
 * A progress bar that stays laid out left-to-right and mirrors itself for RTL. Drawing is flipped
 * around the view's centre, and touch x is reflected the same way, so taps and seeks line up with
 * the flipped image.
 */
package com.quavovo.solrivo.widgets.views;

import android.view.View;
import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ProgressBar;

import config.ApiConfig;

public final class RTLProgressBar extends ProgressBar {
    public RTLProgressBar(Context context) {
        super(context);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (ApiConfig.isRtl()) {
            // A scale of -1 around the horizontal centre mirrors all drawing that the superclass
            // does next.
            canvas.scale(-1.0f, 1.0f, ((float) getWidth()) / 2.0f, ((float) getHeight()) / 2.0f);
        }
        super.onDraw(canvas);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Forces left-to-right layout, so any RTL mirroring comes only from the manual flips in
        // onDraw and onTouchEvent.
        setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
    }

    @Override
    public boolean onTouchEvent(MotionEvent motionEvent) {
        if (ApiConfig.isRtl()) {
            // Reflects x to match the flipped drawing. With width 300, a touch at x 50 reaches the
            // superclass as x 250.
            motionEvent.setLocation(((float) getWidth()) - motionEvent.getX(), motionEvent.getY());
        }
        return super.onTouchEvent(motionEvent);
    }

    public RTLProgressBar(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public RTLProgressBar(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
    }
}
