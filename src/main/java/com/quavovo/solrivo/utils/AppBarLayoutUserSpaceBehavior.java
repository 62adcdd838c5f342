/*
 * Customises an AppBarLayout behaviour for a header that can stretch and that hands flings on to
 * the app bar. onLayoutChild looks up, by tag, a view to resize and a Banner inside it, keeps the
 * view's LinearLayout params and sets the resting height to 269dp. Touch events record the down,
 * move and up Y positions. A downward drag below that line stretches the header and pauses the
 * banner, and release animates it back and restarts the banner. onNestedPreScroll records the
 * scroll direction, which onNestedFling uses to fix the fling sign before passing a downward fling
 * to the app bar once the list or scroll view reaches its top.
 */
package com.quavovo.solrivo.utils;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.youth.banner.Banner;

import util.DensityUtils;

public class AppBarLayoutUserSpaceBehavior extends AppBarLayout.Behavior {
    /**
     * moveY, downY and upY hold the Y of the latest move, down and up events seen in onTouchEvent.
     */
    private float moveY;
    private float downY;
    private float upY;
    /**
     * Resting height of the scaled view in pixels, set to 269dp in onLayoutChild. While it is 0,
     * scaleWhileDragging does nothing.
     */
    private int headerHeight;
    /**
     * True only when the banner was visible at the last layout; it gates both stretching and
     * restoring.
     */
    private boolean hasBanner;
    private final String childTag = "scaleChildTag";
    private final String parentTag = "scaleParentTag";
    /**
     * Listener currently attached to recyclerView, kept so it can be removed before a new fling or
     * on the next touch-down.
     */
    private ScrollListener scrollListener;
    private RecyclerView recyclerView;
    private NestedScrollView nestedScrollView;

    private Banner banner;

    private LinearLayout.LayoutParams scaleLayoutParams;
    /**
     * Set by the last onNestedPreScroll: true when its vertical delta was positive.
     */
    private boolean scrollingUp;
    private View scaleView;

    class ScrollListener extends RecyclerView.OnScrollListener {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
        }
    }

    public AppBarLayoutUserSpaceBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);

    }

    @Override
    public boolean onInterceptTouchEvent(CoordinatorLayout parent, AppBarLayout child, MotionEvent ev) {
        // A new touch ends any pending fling handoff by detaching the listener from the list.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            if (scrollListener != null && recyclerView != null) {
                recyclerView.removeOnScrollListener(scrollListener);
            }
        }
        return super.onInterceptTouchEvent(parent, child, ev);
    }

    @Override
    public boolean onNestedFling(CoordinatorLayout coordinatorLayout, AppBarLayout child, View target, float velocityX, float velocityY, boolean consumed) {

        // Makes the velocity sign match the last pre-scroll direction. For example, a velocityY of
        // 800 while scrollingUp is false becomes -800 and is handled as a downward fling.
        if ((velocityY > 0 && !scrollingUp) || (velocityY < 0 && scrollingUp)) {
            velocityY = velocityY * -1;
        }
        if (target instanceof RecyclerView && velocityY < 0) {
            final RecyclerView recyclerView1 = (RecyclerView) target;
            consumed = false;
            // The list is not yet at its top when its first visible child has adapter position
            // above 0. The fling then stays with the list and a listener forwards it to the app
            // bar later; at position 0, consumed stays false.
            if (recyclerView1.getChildAdapterPosition(recyclerView1.getChildAt(0)) > 0) {
                consumed = true;
            }
            if (consumed) {
                // Detaching the previous listener first keeps at most one handoff listener on a
                // list.
                if (scrollListener != null && recyclerView != null) {
                    recyclerView.removeOnScrollListener(scrollListener);
                }
                scrollListener = new PreFlingScrollListener(coordinatorLayout, child, target, velocityX, velocityY);
                recyclerView1.addOnScrollListener(scrollListener);
                recyclerView = recyclerView1;
            }
        } else if (target instanceof NestedScrollView && velocityY < 0) {
            // For a scroll view, the listener waits until scrollY reaches 0, flings the app bar at
            // half the velocity once, and then removes itself.
            nestedScrollView = (NestedScrollView) target;
            float finalVelocityY = velocityY;
            nestedScrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
                @Override
                public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                    if (scrollY <= 0) {
                        AppBarLayoutUserSpaceBehavior.super.onNestedFling(coordinatorLayout, child, target, velocityX, finalVelocityY / 2.0F, false);

                        v.setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener) null);
                    }

                }
            });
        }
        // Passes the possibly sign-flipped velocity and the computed consumed flag on to the base
        // behaviour.
        return super.onNestedFling(coordinatorLayout, child, target, velocityX, velocityY, consumed);
    }

    /**
     * Carries the fling arguments captured when the fling started, so they can be replayed while
     * the list scrolls.
     */
    class PreFlingScrollListener extends ScrollListener {

        CoordinatorLayout coordinatorLayout;
        AppBarLayout child;
        View target;
        float velocityX;
        float velocityY;
        /**
         * Divisor applied to the captured velocity; for example, -3000 is forwarded as -1500.
         */
        double velocityRatio = 2.0;
        /**
         * Once set by an upward scroll, the listener ignores all later callbacks.
         */
        boolean consumed;

        PreFlingScrollListener(CoordinatorLayout coordinatorLayout, AppBarLayout child, View target, float velocityX, float velocityY) {
            this.coordinatorLayout = coordinatorLayout;
            this.child = child;
            this.target = target;
            this.velocityX = velocityX;
            this.velocityY = velocityY;
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            if (!consumed) {
                // A negative dy means the list is still moving toward its top, so part of the
                // fling goes to the app bar.
                if (dy < 0) {
                    AppBarLayoutUserSpaceBehavior.super.onNestedFling(
                            coordinatorLayout, child, target,
                            velocityX, (float) (velocityY / velocityRatio), false);
                } else if (dy == 0) {
                    // The list has stopped scrolling: fling the app bar with a small velocity
                    AppBarLayoutUserSpaceBehavior.this.onNestedFling(coordinatorLayout, child, target, velocityX, 10, false);
                } else if (dy > 0) {
                    consumed = true;
                }
                // Runs on every callback until consumed is set, so the list's own motion stops as
                // soon as the handoff begins.
                recyclerView.stopScroll();
            }
        }
    }

    @Override
    public void onNestedPreScroll(CoordinatorLayout coordinatorLayout, AppBarLayout child, View target, int dxConsumed, int dyConsumed, int[] consumed) {
        super.onNestedPreScroll(coordinatorLayout, child, target, dxConsumed, dyConsumed, consumed);
        // The parameter named dyConsumed holds the pending vertical delta here; a positive value
        // marks an upward scroll.
        scrollingUp = dyConsumed > 0;
    }

    @Override
    public boolean onTouchEvent(CoordinatorLayout parent, AppBarLayout child, MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                moveY = ev.getY();
                // Only events at or below the 269dp line, and only with a visible banner, stretch
                // or restore the header.
                if (moveY < DensityUtils.dp2px(269.0F)) {
                } else if (hasBanner) {
                    scaleWhileDragging();
                }
                break;
            case MotionEvent.ACTION_UP:
                upY = ev.getY();
                if (upY < DensityUtils.dp2px(269.0F)) {
                } else if (hasBanner) {
                    animateRestore();
                }
                break;
        }

        return super.onTouchEvent(parent, child, ev);
    }

    private void scaleWhileDragging() {
        // Upward drags and an unknown resting height leave the header unchanged. For example, with
        // headerHeight 800 and a 150px downward drag, the height becomes 950.
        if (moveY - downY < 0 || headerHeight == 0) {
            return;
        }
        // Stretch the header by the downward drag distance
        float height = headerHeight + (moveY - downY);
        setHeaderHeight(height);
    }

    private void animateRestore() {
        // A negative drag distance gives a target below the resting height, so the header snaps
        // back at once instead of animating.
        float endHeight = headerHeight + (upY - downY);
        if (endHeight < headerHeight && scaleLayoutParams != null) {
            scaleLayoutParams.height = headerHeight;
            scaleView.setLayoutParams(scaleLayoutParams);
            banner.start();
            return;
        }

        // Animates from the stretched height back to the resting height over 500 ms, for example
        // from 950 to 800.
        ValueAnimator animator = ValueAnimator.ofFloat(endHeight, headerHeight).setDuration(500);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                float value = (Float) valueAnimator.getAnimatedValue();
                setHeaderHeight(value);
            }
        });

        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // At the end, the exact resting height is set again and banner playback resumes.
                if (banner != null) {
                    banner.start();
                    scaleLayoutParams.height = headerHeight;
                    scaleView.setLayoutParams(scaleLayoutParams);
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }

        });
        animator.start();

    }



    /**
     * Pauses the banner while it is resized; the cast truncates fractional pixels.
     */
    private void setHeaderHeight(float height) {
        if (scaleLayoutParams != null) {
            banner.stop();
            scaleLayoutParams.height = (int) height;
            scaleView.setLayoutParams(scaleLayoutParams);
        }
    }

    @Override
    public boolean onLayoutChild(CoordinatorLayout parent, AppBarLayout child, int layoutDirection) {
        // The lookup repeats on each layout until a view with the child tag is found. The cast
        // requires the tagged parent view to sit in a LinearLayout.
        if (banner == null) {
            scaleView = child.findViewWithTag(parentTag);
            banner = (Banner) child.findViewWithTag(childTag);
            scaleLayoutParams = (LinearLayout.LayoutParams) scaleView.getLayoutParams();
        }
        if (banner != null) {
            // Both branches use the same 269dp height; only hasBanner differs.
            if (banner.getVisibility() == View.VISIBLE) {
                headerHeight =  DensityUtils.dp2px(269.0F);
                hasBanner = true;
            } else {
                headerHeight =  DensityUtils.dp2px(269.0F);
                hasBanner = false;
            }
        }
        return super.onLayoutChild(parent, child, layoutDirection);
    }
}
