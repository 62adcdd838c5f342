package com.km.core.utils;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Smooth scrolls end with a deceleration phase of fixed length, scrollDuration, whatever the
 * distance.
 */
public class ScrollSpeedLayoutManager extends LinearLayoutManager {
    private int scrollDuration = 0;

    /**
     * The single-argument constructor gives a vertical, non-reversed layout. The context is passed
     * as null.
     */
    protected ScrollSpeedLayoutManager() {
        super(null);
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView,
                                       RecyclerView.State state, int position) {
        LinearSmoothScroller scroller = new LinearSmoothScroller(recyclerView.getContext()){
            @Override
            protected int calculateTimeForDeceleration(int dx) {
                return scrollDuration;
            }

        };

        scroller.setTargetPosition(position);
        startSmoothScroll(scroller);
    }
}
