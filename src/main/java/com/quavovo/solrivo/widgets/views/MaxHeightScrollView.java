/*
 * A ScrollView capped at a height read from its styleable attribute at construction. onMeasure
 * turns the cap into an AT_MOST height spec before normal measuring.
 */
package com.quavovo.solrivo.widgets.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.ScrollView;

import com.km.solrivo.R;

/**
 * ScrollView with max height
 */
public class MaxHeightScrollView extends ScrollView {

    public MaxHeightScrollView(Context context) {
        this(context, null);
    }

    public MaxHeightScrollView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MaxHeightScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.MaxHeightScrollView);
        // The default 0, or the negative match_parent and wrap_content constants, leave the view
        // uncapped.
        this.maxHeight = a.getLayoutDimension(0, 0);
        a.recycle();
    }

    private int maxHeight;

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        int h = MeasureSpec.getSize(heightSpec);
        if (maxHeight > 0) {
            // The cap replaces the parent's spec, limited to what the parent offers. With a cap of
            // 400 and 200 offered, the view may measure up to 200.
            if (MeasureSpec.getMode(heightSpec) != MeasureSpec.UNSPECIFIED) {
                h = Math.min(maxHeight, h);
            } else {
                // An UNSPECIFIED spec carries no usable size, so the cap alone bounds the height.
                h = maxHeight;
            }
            heightSpec = MeasureSpec.makeMeasureSpec(h,
                    MeasureSpec.AT_MOST);
        }
        super.onMeasure(widthSpec, heightSpec);
    }

    @Override
    protected float getBottomFadingEdgeStrength() {
        return super.getBottomFadingEdgeStrength();
    }
}
