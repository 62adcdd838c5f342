/*
 * A navigation bar inflated from a data-binding layout. Four tab views are held in navViews in
 * page order, and a separate navMore view triggers its own action. onClick routes taps: navMore
 * invokes moreAction, and any other view marks the matching tab checked and moves the attached
 * ViewPager2 to that tab's index without animation. setViewPager and setMoreAction must be called
 * for those effects. Without a pager, clicks only change the checked state.
 */
package com.quavovo.solrivo.widgets.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.viewpager2.widget.ViewPager2;

import databinding.HomeNavigationBinding;

import java.util.ArrayList;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class HomeNavigationView extends LinearLayout implements View.OnClickListener {

    public static final Companion Companion = new Companion(null);
    public static final int MAX_NAV = 8;
    private final HomeNavigationBinding binding;
    private Function0<Unit> moreAction;
    /**
     * List order fixes the page index: navMain is page 0, navFocus 1, navNews 2 and navMine 3.
     */
    private final ArrayList<NavigationView> navViews;
    private ViewPager2 viewPager;

    public HomeNavigationView(Context context) {
        super(context);

        HomeNavigationBinding inflated = HomeNavigationBinding.inflate(LayoutInflater.from(getContext()), this, true);
        binding = inflated;
        setOrientation(VERTICAL);
        // The binding sends clicks from its views to onClick, making this view the one handler for
        // them.
        binding.setClickListener(this);

        navViews = CollectionsKt.arrayListOf(
                binding.navMain, binding.navFocus, binding.navNews, binding.navMine
        );
    }

    public HomeNavigationView(Context context, AttributeSet attrs) {
        super(context, attrs);

        HomeNavigationBinding inflated = HomeNavigationBinding.inflate(LayoutInflater.from(getContext()), this, true);
        binding = inflated;
        setOrientation(VERTICAL);
        binding.setClickListener(this);

        navViews = CollectionsKt.arrayListOf(
                binding.navMain, binding.navFocus, binding.navNews, binding.navMine
        );
    }

    public final void setMoreAction(Function0<Unit> action) {
        moreAction = action;
    }

    public final void setViewPager(ViewPager2 pager) {
        viewPager = pager;
    }

    /**
     * Checks only the tab at the given index and unchecks the rest. An out-of-range position
     * unchecks all of them.
     */
    private final void setCheckedPosition(int position) {
        int index = 0;
        for (Object o : navViews) {
            int index2 = index + 1;
            NavigationView it = (NavigationView) o;
            it.setChecked(index == position);
            index = index2;
        }
    }

    private final void setCheckedView(View view) {
        int checkedId = 0;
        int index = 0;
        for (Object o : navViews) {
            int id = index + 1;
            NavigationView it = (NavigationView) o;
            // Tabs are matched against the clicked view. If none match, every tab is unchecked and
            // checkedId stays 0, so the pager goes to page 0.
            boolean checked = Intrinsics.areEqual(it, view);
            it.setChecked(checked);
            if (checked) {
                checkedId = index;
            }
            index = id;
        }

        ViewPager2 pager = viewPager;
        if (pager != null) {
            // Passing false jumps straight to the page with no scroll animation.
            pager.setCurrentItem(checkedId, false);
        }
    }

    @Override
    public void onClick(View view) {
        if (Intrinsics.areEqual(view, binding.navMore)) {
            Function0<Unit> action = moreAction;
            if (action != null) {
                action.invoke();
            }
        } else {
            setCheckedView(view);
        }
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }
}
