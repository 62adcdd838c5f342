/*
 * Lays a two-page ViewPager2 over the live room so that a horizontal swipe slides the registered
 * views out and back in. Page 1, the start page, leaves the slide views at their layout position;
 * page 0 shifts them one screen width to the right, and during a drag they follow the finger. The
 * page shown and the shared LiveViewModel's firstPageShown value follow each other in both
 * directions. A tap that lands on the registered click target is forwarded while the pager still
 * receives the swipe. User input starts disabled and has to be turned on through
 * setUserInputEnabled.
 */
package com.quavovo.solrivo.live.views;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelLazy;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import kotlin.Lazy;
import kotlin.Pair;

import com.km.solrivo.R;

import kotlin.collections.CollectionsKt;

import java.util.HashSet;

import app.photo.adapter.BindingListAdapter;

import utils.LifecycleUtils;

import kotlin.jvm.internal.Reflection;

import com.km.live.ui.room.ViewModelFactoryProvider;
import com.km.live.ui.room.ViewModelStoreProvider;

import util.DensityUtils;

import vo.LiveViewModel;

public final class LiveSlideView extends FrameLayout {

    /**
     * A set, so adding the same view twice keeps a single entry.
     */
    private final HashSet<View> slideViews = new HashSet<>();
    /**
     * The view whose bounds are hit-tested on each tap, paired with the listener to run; null
     * means no tap is forwarded.
     */
    private Pair<View, View.OnClickListener> clickTarget;

    /**
     * Created in the field initializer, where the superclass constructor has already supplied the
     * context, so the instance block below can add and configure it.
     */
    private ViewPager2 viewPager = new ViewPager2(getContext());
    /**
     * Resolved lazily through the shared store and factory providers on its first getValue.
     */
    private final Lazy<LiveViewModel> viewModel = new ViewModelLazy<>(Reflection.getOrCreateKotlinClass(LiveViewModel.class),
            ViewModelStoreProvider.INSTANCE, ViewModelFactoryProvider.INSTANCE);

    {
        viewPager.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        addView(viewPager);

        // The two items exist only to give the pager two pages built from the same placeholder
        // layout.
        BindingListAdapter<Integer> mAdapter = new BindingListAdapter<>(R.layout.single_view);
        mAdapter.setItems(CollectionsKt.listOf(new Integer[]{1, 2}));

        viewPager.setAdapter(mAdapter);
        // ViewPager2 holds its pages in an internal RecyclerView as its first child; the
        // instanceof check guards the cast before the tap listener is attached.
        View mRecyclerView = viewPager.getChildAt(0);
        mRecyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        if (mRecyclerView instanceof RecyclerView) {
            setUpRecycleViewTouchListener((RecyclerView) mRecyclerView);
        }
        setUserInputEnabled(false);
        // Starting on page 1 leaves the slide views at their layout positions.
        scrollToSecondPage(false);

        // Read once at construction; the offsets below treat one page as one full screen width.
        int slideOffset = DensityUtils.getScreenWidth();

        viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageScrollStateChanged(int state) {
                super.onPageScrollStateChanged(state);
                // Published only once scrolling settles, so a drag does not toggle the value
                // midway; firstPageObserver then receives the page already shown.
                if (state == ViewPager2.SCROLL_STATE_IDLE) {
                    getMLiveViewModel().getFirstPageShown().setValue(viewPager.getCurrentItem() == 0);
                }
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels);
                if (positionOffsetPixels != 0) { //0 1或者1 0时为0，滑到中间时不为0
                    // With a 1080px screen, dragging from page 0 toward page 1 reports position 0
                    // with pixels rising toward 1080, so the views move from their layout x plus
                    // 1080, through plus 540 at halfway, toward their layout x.
                    offsetSlideViews(slideOffset - positionOffsetPixels);
                }
            }

            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                // Snaps the views to their exact resting offset, since onPageScrolled skips the
                // zero offset reached at rest.
                switch (position) {
                    case 0:
                        offsetSlideViews(slideOffset);
                        break;
                    case 1:
                        offsetSlideViews(0f);
                        break;
                }
            }
        });
    }

    public LiveSlideView(Context context) {
        super(context);
    }

    public LiveSlideView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LiveSlideView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private LiveViewModel getMLiveViewModel() {
        return viewModel.getValue();
    }

    /**
     * Moves the pager from the view model without animation, so other code can switch pages by
     * setting firstPageShown.
     */
    private final Observer<Boolean> firstPageObserver = value -> {
        if (value) {
            scrollToFirstPage(false);
        } else {
            scrollToSecondPage(false);
        }
    };

    private void observeLiveState() {
        // The same observer instance is passed on every attach, so it is registered once per owner.
        getMLiveViewModel().getFirstPageShown().observe(LifecycleUtils.getLifecycleOwner(this), firstPageObserver);
    }

    private void scrollToSecondPage(boolean smooth) {
        viewPager.setCurrentItem(1, smooth);
    }

    private void scrollToFirstPage(boolean smooth) {
        viewPager.setCurrentItem(0, smooth);
    }

    // Forwards taps that land on the click target underneath the pager, unless the finger moved beyond the touch slop
    private void setUpRecycleViewTouchListener(RecyclerView mRecyclerView) {
        // Platform distance a finger may travel before the touch counts as a drag.
        int touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
        // -1 marks the target bounds as not yet captured. They are taken on every down while a
        // target is set, and reused for the following up.
        Rect rect = new Rect(-1, -1, -1, -1);
        // The listener only observes: onInterceptTouchEvent always returns false, so the
        // RecyclerView keeps handling the swipe and onTouchEvent below is never routed here.
        mRecyclerView.addOnItemTouchListener(new RecyclerView.OnItemTouchListener() {
            private float downX;
            private boolean canClick = true;

            @Override
            public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN: {
                        downX = event.getX();
                        // Bounds are captured on each down, so a target that has moved since the
                        // last tap is tested at its current place.
                        Pair<View, View.OnClickListener> pair = clickTarget;
                        if (pair != null) {
                            View view = pair.getFirst();
                            rect.set(view.getLeft(), view.getTop(), view.getRight(), view.getBottom());
                            // A down outside the target leaves canClick as it was, so the bounds
                            // check on up is what stops taps that miss the target.
                            if (rect.contains((int) event.getX(), (int) event.getY())) {
                                canClick = true;
                            }
                        }
                        break;
                    }
                    case MotionEvent.ACTION_MOVE: {
                        // Only horizontal travel counts: with a slop of 24px, a 30px sideways move
                        // cancels the tap, while a purely vertical move never does.
                        float moveX = Math.abs(event.getX() - downX);
                        if (moveX >= touchSlop) {
                            canClick = false;
                        }
                        break;
                    }
                    case MotionEvent.ACTION_UP: {
                        if (canClick) {
                            Pair<View, View.OnClickListener> pair = clickTarget;
                            if (pair != null) {
                                View.OnClickListener target = pair.getSecond();
                                View view = pair.getFirst();
                                // Compares the event's coordinates inside the RecyclerView with
                                // bounds taken in the target's parent, so both must share an
                                // origin; the initial -1 rect is empty and contains no point, so
                                // an up before any captured down forwards nothing.
                                if (rect.contains((int) event.getX(), (int) event.getY())) {
                                    target.onClick(view);
                                }
                            }
                        }
                        break;
                    }
                }
                return false;
            }

            @Override
            public void onTouchEvent(RecyclerView rv, MotionEvent e) {
                // Logs only.
                Log.e("LiveSlideView", "onTouchEvent");
            }

            @Override
            public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
                Log.e("LiveSlideView", "onRequestDisallowInterceptTouchEvent");
            }
        });
    }

    public final void addSlideView(View view) {
        slideViews.add(view);
    }

    public final void setUserInputEnabled(boolean enable) {
        viewPager.setUserInputEnabled(enable);
    }

    /**
     * A null view or a null listener clears the target, so both are needed to turn forwarding on.
     */
    public final void setClickTarget(View view, View.OnClickListener listener) {
        if (view == null || listener == null) {
            clickTarget = null;
        } else {
            clickTarget = new Pair<>(view, listener);
        }
    }

    public final void offsetSlideViews(float offset) {
        for (View it : slideViews) {
            // Measured from the layout left rather than the current x, so repeated calls with the
            // same value leave a view in place instead of adding up.
            it.setX(it.getLeft() + offset);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // LiveData hands the newest value to a newly active observer, so a firstPageShown change
        // made before attach is applied once attached.
        observeLiveState();
    }
}
