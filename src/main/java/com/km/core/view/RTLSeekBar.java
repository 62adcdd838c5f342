package com.km.core.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.widget.AppCompatSeekBar;

/**
 * A seek bar that runs from right to left in right-to-left layouts: in an RTL layout direction
 * the bar is drawn mirrored and touches are mirrored to match, so the start (progress 0) is on
 * the right.
 */
public class RTLSeekBar extends AppCompatSeekBar {

    public RTLSeekBar(Context context) {
        super(context);
    }

    public RTLSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RTLSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private boolean isMirrored() {
        return getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        if (isMirrored()) {
            int save = canvas.save();
            canvas.scale(-1f, 1f, getWidth() / 2f, getHeight() / 2f);
            super.onDraw(canvas);
            canvas.restoreToCount(save);
        } else {
            super.onDraw(canvas);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isMirrored()) {
            return super.onTouchEvent(event);
        }
        MotionEvent mirrored = MotionEvent.obtain(event);
        mirrored.setLocation(getWidth() - event.getX(), event.getY());
        boolean handled = super.onTouchEvent(mirrored);
        mirrored.recycle();
        return handled;
    }
}
