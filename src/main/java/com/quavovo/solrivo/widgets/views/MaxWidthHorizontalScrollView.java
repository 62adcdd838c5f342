/*
 * Horizontal scroll view with an optional width cap. When maxWidth is set, onMeasure hands the
 * superclass an AT_MOST spec of the smaller of maxWidth and the offered size; when it is null, the
 * view measures as a plain HorizontalScrollView.
 */
package com.quavovo.solrivo.widgets.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class MaxWidthHorizontalScrollView extends HorizontalScrollView {
    private Integer maxWidth;

    public MaxWidthHorizontalScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context,attrs,defStyleAttr);
    }

    /**
     * Bit 2 of mask drops attributeSet and bit 4 replaces defStyleAttr with 0; the shorter
     * constructors pass 4 or 6.
     */
    public MaxWidthHorizontalScrollView(Context context, AttributeSet attributeSet, int defStyleAttr, int mask, DefaultConstructorMarker defaultConstructorMarker) {
        this(context, (mask & 2) != 0 ? null : attributeSet, (mask & 4) != 0 ? 0 : defStyleAttr);
    }

    public final Integer getMMaxWidth() {
        return this.maxWidth;
    }

    /**
     * Nothing here requests a layout, so a new cap takes effect at the next measure pass.
     */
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
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        Object cappedWidth;
        if (this.maxWidth == null) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        // Only the size of the incoming spec is compared; its mode is ignored. For example,
        // maxWidth 300 with 500 offered measures at AT_MOST 300, and with 200 offered at AT_MOST
        // 200.
        int size = MeasureSpec.getSize(widthMeasureSpec);
        Integer num = this.maxWidth;
        if (num.intValue() > size) {
            cappedWidth = Integer.valueOf(size);
        } else {
            cappedWidth = this.maxWidth;
        }
        Integer spec;
        if (cappedWidth != null) {
            // AT_MOST lets the view still be narrower than the cap.
            spec = MeasureSpec.makeMeasureSpec(((Number) cappedWidth).intValue(), MeasureSpec.AT_MOST);
        } else {
            spec = null;
        }
        if (spec != null) {
            super.onMeasure(spec.intValue(), heightMeasureSpec);
        }
    }
}
