/*
 * Linear layout manager that logs exceptions thrown during layout and vertical scrolling instead
 * of letting them propagate. It also turns off predictive item animations and smooth-scrolls at
 * its own fixed speed.
 */
package com.quavovo.solrivo.widgets.views;

import android.content.Context;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.util.DisplayMetrics;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

import utils.Logger;

public class LinearLayoutManagerWrapper extends LinearLayoutManager {


    public LinearLayoutManagerWrapper(Context context) {
        super(context);
    }


    public LinearLayoutManagerWrapper(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }


    /**
     * Returning false makes RecyclerView skip the pre-layout pass used for predictive animations.
     */
    @Override
    public boolean supportsPredictiveItemAnimations() {
        return false;
    }


    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        // A failure here is logged and dropped, so the children keep whatever layout the failed
        // pass left behind.
        try {
            super.onLayoutChildren(recycler, state);
        } catch (Exception e) {
            Logger.e("LinearLayoutManagerWrapper", "try catch Exception in onLayoutChildren");
        }

    }


    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        // Stays 0 if the superclass throws, which tells RecyclerView that none of dy was consumed.
        int scrollRange = 0;
        try {
            scrollRange = super.scrollVerticallyBy(dy, recycler, state);
        } catch (Exception e) {
            Logger.e("LinearLayoutManagerWrapper", "try catch Exception in scrollVerticallyBy");
        }
        return scrollRange;
    }


    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state,
                                       int position) {
        LinearSmoothScroller linearSmoothScroller =
                new LinearSmoothScroller(recyclerView.getContext()) {

                    @Override
                    protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
                        // Milliseconds per pixel, giving 200 ms per inch of travel: at 480 dpi
                        // each pixel takes about 0.42 ms, so a 1000-pixel scroll takes about 417
                        // ms.
                        return 200.0f / displayMetrics.densityDpi;
                    }


                    @Override
                    public PointF computeScrollVectorForPosition(int targetPosition) {
                        return super.computeScrollVectorForPosition(targetPosition);
                    }
                };
        linearSmoothScroller.setTargetPosition(position);
        startSmoothScroll(linearSmoothScroller);
    }

}
