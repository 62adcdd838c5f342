package com.quavovo.solrivo.widgets.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;

import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * Horizontal scroll view whose width can be capped at maxWidth pixels. A null cap leaves measuring
 * to the superclass.
 */
public final class MaxWidthHorizontalScrollView extends HorizontalScrollView {
    private Integer maxWidth;

    public MaxWidthHorizontalScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context,attrs,defStyleAttr);
    }

    public MaxWidthHorizontalScrollView(Context context, AttributeSet attributeSet, int i, int i2, DefaultConstructorMarker defaultConstructorMarker) {
        this(context, (i2 & 2) != 0 ? null : attributeSet, (i2 & 4) != 0 ? 0 : i);
    }

    public final Integer getMMaxWidth() {
        return this.maxWidth;
    }

    public final void setMMaxWidth(Integer num) {
        this.maxWidth = num;
    }

    public MaxWidthHorizontalScrollView(Context context, AttributeSet attrs) {
        this(context, attrs, 0, 4, null);
    }


    public MaxWidthHorizontalScrollView(Context context) {
        this(context, null, 0, 6, null);
    }

    @Override
    protected void onMeasure(int i, int i2) {
        Object obj;
        if (this.maxWidth == null) {
            super.onMeasure(i, i2);
            return;
        }
        int size = MeasureSpec.getSize(i);
        Integer num = this.maxWidth;
        // Uses the smaller of the cap and the offered size, e.g. a cap of 300 with 250 offered
        // measures against 250.
        if (num.intValue() > size) {
            obj = Integer.valueOf(size);
        } else {
            obj = this.maxWidth;
        }
        Integer spec;
        if (obj != null) {
            // Integer.MIN_VALUE carries the AT_MOST mode bits, so the view may still be narrower
            // than the cap.
            spec = MeasureSpec.makeMeasureSpec(((Number) obj).intValue(), Integer.MIN_VALUE);
        } else {
            spec = null;
        }
        if (spec != null) {
            super.onMeasure(spec.intValue(), i2);
        }
    }
}
