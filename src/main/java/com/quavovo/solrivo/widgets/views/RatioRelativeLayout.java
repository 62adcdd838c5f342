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

    public RatioRelativeLayout(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        loadAttributes(attributeSet);
    }

    private void loadAttributes(AttributeSet attributeSet) {
        TypedArray obtainStyledAttributes = getContext().obtainStyledAttributes(attributeSet, R.styleable.RatioLayout);
        // Defaults to the current value, 0 unless already set. A missing attribute therefore keeps
        // normal measuring.
        this.heightRatio = obtainStyledAttributes.getFloat(0, this.heightRatio);
        obtainStyledAttributes.recycle();
    }

    @Override
    protected void onMeasure(int i, int i2) {
        float f = this.heightRatio;
        if (f > 0.0f) {
            int size = View.MeasureSpec.getSize(i);
            // Width comes from the spec size whatever its mode, and height is width times ratio,
            // truncated. Example: 300 px at 0.5625 gives 168. The parent's height spec is ignored.
            super.onMeasure(View.MeasureSpec.makeMeasureSpec(size, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec((int) (((float) size) * f), View.MeasureSpec.EXACTLY));
            return;
        }
        super.onMeasure(i, i2);
    }

    public void setHeightRatio(float f) {
        // Skips a relayout when the ratio is unchanged.
        if (this.heightRatio != f) {
            this.heightRatio = f;
            requestLayout();
        }
    }

    public RatioRelativeLayout(Context context) {
        super(context);
    }
}
