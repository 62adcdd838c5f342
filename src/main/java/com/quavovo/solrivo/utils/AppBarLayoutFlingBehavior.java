/*
 * Extends the AppBarLayout behavior so that a negative-velocity fling in a scrolling child is
 * replayed on the app bar once the child reaches its top. onNestedPreScroll records the last
 * scroll direction, onNestedFling corrects the velocity sign from it and installs a one-shot
 * scroll listener on the RecyclerView or NestedScrollView target, and onInterceptTouchEvent drops
 * the pending RecyclerView listener when a new touch starts.
 */
package com.quavovo.solrivo.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;

public class AppBarLayoutFlingBehavior extends AppBarLayout.Behavior {
    /**
     * recyclerView and scrollListener hold the single pending RecyclerView hand-off, so a newer
     * fling or a new touch can remove it.
     */
    private RecyclerView recyclerView;
    private FlingScrollListener scrollListener;
    /**
     * Set from the sign of the last pre-scroll dy and read by onNestedFling.
     */
    private boolean scrollingDown;
    private NestedScrollView nestedScrollView;

    public AppBarLayoutFlingBehavior(Context context, AttributeSet attr) {
        super(context, attr);
    }

    @Override
    public boolean onInterceptTouchEvent(CoordinatorLayout parent, AppBarLayout child, MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN && scrollListener != null && recyclerView != null) {
            recyclerView.removeOnScrollListener(scrollListener);
        }

        return super.onInterceptTouchEvent(parent, child, ev);
    }

    @Override
    public boolean onNestedFling(final CoordinatorLayout coordinatorLayout, final AppBarLayout child, final View target, final float velocityX, final float velocityY, final boolean consumed) {
        float tempVelocityY = velocityY;
        // Forces the sign to agree with the last scroll direction: velocityY -3000 after a
        // pre-scroll with dy 5 becomes 3000.
        if ((velocityY > 0 && !scrollingDown) || (velocityY < 0 && scrollingDown)) {
            tempVelocityY = velocityY * -1;
        }
        if (target instanceof RecyclerView && tempVelocityY < 0) {
            final RecyclerView recyclerView = (RecyclerView) target;
            // A first visible adapter position above 0 means the list is not showing its first
            // item, so the fling is reported as consumed and deferred to the listener.
            final int firstPosition = recyclerView.getChildAdapterPosition(recyclerView.getChildAt(0));
            final boolean consume = firstPosition > 0;
            if (consume) {
                if (scrollListener != null && this.recyclerView != null) {
                    this.recyclerView.removeOnScrollListener(scrollListener);
                }
                final float flingVelocityY = tempVelocityY;
                recyclerView.addOnScrollListener(scrollListener = new FlingScrollListener() {
                    @Override
                    public void onScrolled(RecyclerView view, int dx, int dy) {
                        super.onScrolled(view, dx, dy);
                        // once the list is back at its first item, hand the fling to the app bar
                        if (view.getChildAdapterPosition(view.getChildAt(0)) == 0) {
                            // Replays with the corrected velocity and consumed false, then removes
                            // itself so it fires only once.
                            AppBarLayoutFlingBehavior.super.onNestedFling(coordinatorLayout, child, target, velocityX, flingVelocityY, false);
                            view.removeOnScrollListener(this);
                        }
                    }
                });
                this.recyclerView = recyclerView;
            }
            return super.onNestedFling(coordinatorLayout, child, target, velocityX, tempVelocityY, consume);
        } else if (target instanceof NestedScrollView) {
            // For a NestedScrollView the replayed fling uses half the velocity, e.g. -4000 becomes
            // -2000, once scrollY reaches 0; setting this listener replaces any other
            // scroll-change listener on the view.
            final float savedVelocityY = tempVelocityY; //上下滚动速度值
            if (tempVelocityY < 0) {
                nestedScrollView = (NestedScrollView) target;
                nestedScrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
                    @Override
                    public void onScrollChange(NestedScrollView nestedScrollView, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                        if (scrollY <= 0) {
                            AppBarLayoutFlingBehavior.super.onNestedFling(coordinatorLayout, child, target, velocityX, savedVelocityY / 2, false);
                            nestedScrollView.setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener) null);
                        }
                    }
                });
            }

        }
        // Reached for NestedScrollView targets, other targets and positive velocities, passing the
        // original consumed flag.
        return super.onNestedFling(coordinatorLayout, child, target, velocityX, tempVelocityY, consumed);
    }

    @Override
    public void onNestedPreScroll(CoordinatorLayout coordinatorLayout, AppBarLayout child, View target, int dx, int dy, int[] consumed) {
        super.onNestedPreScroll(coordinatorLayout, child, target, dx, dy, consumed);
        scrollingDown = dy > 0;
    }


    /**
     * Adds nothing to OnScrollListener; it gives the pending listener a type that scrollListener
     * can hold.
     */
    class FlingScrollListener extends RecyclerView.OnScrollListener {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
        }
    }
}
