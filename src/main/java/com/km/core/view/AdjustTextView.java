/*
 * Narrows a text view's measured width to its widest laid-out line plus the compound paddings, so
 * wrapped text does not leave empty space up to the full width; the height from the normal measure
 * is kept.
 */
package com.km.core.view;

import android.content.Context;
import android.text.Layout;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

public class AdjustTextView extends androidx.appcompat.widget.AppCompatTextView {
    public AdjustTextView(Context context) {
        super(context);
    }

    public AdjustTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public AdjustTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
    /**
     * Returns 0 for a layout with no lines.
     */
    private float measureMaxLineWidth(Layout layout){
        int lineCount = layout.getLineCount();
        float max = 0F;
        for (int i = 0; i < lineCount; i++) {
            max = Math.max(layout.getLineWidth(i), max);
        }
        return max;
    }
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The normal measure runs first because the layout it builds supplies the line widths read
        // below.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        Layout layout = getLayout();

        int width = (int) Math.ceil(measureMaxLineWidth(layout))
                + getCompoundPaddingLeft() + getCompoundPaddingRight();

        setMeasuredDimension(width, getMeasuredHeight());
    }


}
