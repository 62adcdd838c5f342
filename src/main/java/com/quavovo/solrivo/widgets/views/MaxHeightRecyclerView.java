/*
 * A RecyclerView whose height is capped by a dimension read from its styleable attribute. When the
 * cap is positive, onMeasure replaces the parent's height spec with AT_MOST cap, so the list is at
 * most that tall whatever the parent offers. With a cap of 300 and an exact 500 from the parent,
 * it measures to at most 300.
 */
package com.quavovo.solrivo.widgets.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

import com.km.solrivo.R;

public class MaxHeightRecyclerView extends RecyclerView {

    public MaxHeightRecyclerView(Context context) {
        this(context, null);
    }

    public MaxHeightRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MaxHeightRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.MaxHeightRecyclerView);
        // getLayoutDimension returns −1 or −2 for match_parent or wrap_content; those values and
        // the default 0 leave the height uncapped.
        this.maxHeight = a.getLayoutDimension(0, 0);
        a.recycle();
    }

    private int maxHeight;

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        if (maxHeight > 0) {
            heightSpec = MeasureSpec.makeMeasureSpec(maxHeight,
                    MeasureSpec.AT_MOST);
        }
        super.onMeasure(widthSpec, heightSpec);
    }
}
