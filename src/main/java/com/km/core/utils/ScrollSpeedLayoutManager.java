/*
 * Makes a ViewPager2's smooth page changes take a fixed time by swapping in a LinearLayoutManager
 * subclass. setScrollDuration builds one with the pager's orientation, installs it on the pager's
 * inner RecyclerView, and repoints the pager's private references to the new manager by
 * reflection. After that, a smooth scroll request on the RecyclerView reaches
 * smoothScrollToPosition here, which starts a LinearSmoothScroller whose deceleration time is the
 * stored duration.
 */
package com.km.core.utils;

import android.content.Context;
import android.util.Log;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import java.lang.reflect.Field;

public class ScrollSpeedLayoutManager extends LinearLayoutManager {
    /**
     * Milliseconds returned for every deceleration; stays 0 for an instance made with the
     * no-argument constructor.
     */
    private int scrollDuration = 0;

    /**
     * Passes a null context to LinearLayoutManager, so scrollDuration keeps its default of 0.
     */
    protected ScrollSpeedLayoutManager() {
        super(null);
    }

    private ScrollSpeedLayoutManager(Context context, int orientation, int scrollDuration) {
        super(context, orientation, false);
        this.scrollDuration = scrollDuration;
    }

    /**
     * Puts a ScrollSpeedLayoutManager with the pager's orientation in place of the ViewPager2's own
     * layout manager, so its smooth page changes end in scrollDuration ms. ViewPager2 keeps the
     * manager in three private fields, which are repointed by reflection; if that fails the pager
     * keeps its own manager.
     */
    public static void setScrollDuration(Context context, ViewPager2 viewPager, int scrollDuration) {
        try {
            // Casts the pager's first child; if that child is not a RecyclerView, the
            // ClassCastException lands in the catch below and nothing is replaced.
            RecyclerView recyclerView = (RecyclerView) viewPager.getChildAt(0);
            ScrollSpeedLayoutManager manager = new ScrollSpeedLayoutManager(context, viewPager.getOrientation(), scrollDuration);
            Field layoutManagerField = ViewPager2.class.getDeclaredField("mLayoutManager");
            layoutManagerField.setAccessible(true);
            Field pageTransformerField = ViewPager2.class.getDeclaredField("mPageTransformerAdapter");
            pageTransformerField.setAccessible(true);
            // Both adapters are read before any field is written, so a missing field aborts the
            // method before the pager is left half rewired.
            Object pageTransformerAdapter = pageTransformerField.get(viewPager);
            Field scrollEventField = ViewPager2.class.getDeclaredField("mScrollEventAdapter");
            scrollEventField.setAccessible(true);
            Object scrollEventAdapter = scrollEventField.get(viewPager);

            // The RecyclerView gets the new manager first, then ViewPager2's own field, so both
            // point at the same instance the adapters are switched to below.
            recyclerView.setLayoutManager(manager);
            layoutManagerField.set(viewPager, manager);
            // Null-checked because the field may not be set yet; in that case only the pager and
            // RecyclerView are repointed.
            if (pageTransformerAdapter != null) {
                Field field = pageTransformerAdapter.getClass().getDeclaredField("mLayoutManager");
                field.setAccessible(true);
                field.set(pageTransformerAdapter, manager);
            }
            if (scrollEventAdapter != null) {
                Field field = scrollEventAdapter.getClass().getDeclaredField("mLayoutManager");
                field.setAccessible(true);
                field.set(scrollEventAdapter, manager);
            }
        } catch (Exception e) {
            Log.e("ScrollSpeedLayoutManager", "setScrollDuration", e);
        }
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView,
                                       RecyclerView.State state, int position) {
        LinearSmoothScroller scroller = new LinearSmoothScroller(recyclerView.getContext()){
            @Override
            protected int calculateTimeForDeceleration(int dx) {
                // Ignores dx, so a 100 px move and a 2000 px move each decelerate over the same
                // scrollDuration milliseconds.
                return scrollDuration;
            }

        };

        scroller.setTargetPosition(position);
        startSmoothScroll(scroller);
    }
}
