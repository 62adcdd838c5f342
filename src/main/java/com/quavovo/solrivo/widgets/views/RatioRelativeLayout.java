/*
 * A RelativeLayout that can force its height to a fixed multiple of its width. The ratio comes
 * from the RatioLayout styleable or from setHeightRatio, and onMeasure applies it whenever it is
 * positive.
 */
package com.quavovo.solrivo.widgets.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.km.solrivo.R;

public class RatioRelativeLayout extends RelativeLayout {
    float heightRatio;

    public RatioRelativeLayout(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        loadAttributes(attributeSet);
    }

    public RatioRelativeLayout(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        loadAttributes(attributeSet);
    }

    private void loadAttributes(AttributeSet attributeSet) {
        TypedArray attributes = getContext().obtainStyledAttributes(attributeSet, R.styleable.RatioLayout);
        // Reads index 0 of RatioLayout and defaults to the current value of 0. Zero leaves normal
        // measuring unchanged.
        this.heightRatio = attributes.getFloat(0, this.heightRatio);
        attributes.recycle();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float ratio = this.heightRatio;
        // With a width spec of 400 and a ratio of 0.5, both dimensions become EXACTLY specs, 400
        // by 200. A non-positive ratio measures as a plain RelativeLayout.
        if (ratio > 0.0f) {
            int size = View.MeasureSpec.getSize(widthMeasureSpec);
            super.onMeasure(View.MeasureSpec.makeMeasureSpec(size, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec((int) (((float) size) * ratio), View.MeasureSpec.EXACTLY));
            return;
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public void setHeightRatio(float heightRatio) {
        // Only requests a new layout when the value actually changes.
        if (this.heightRatio != heightRatio) {
            this.heightRatio = heightRatio;
            requestLayout();
        }
    }

    /**
     * This constructor reads no attributes, so the ratio stays 0 until setHeightRatio is called.
     */
    public RatioRelativeLayout(Context context) {
        super(context);
    }
}
