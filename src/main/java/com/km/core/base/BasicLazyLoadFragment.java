/*
 * Loads page fragments lazily, including pages nested in other pagers. The first load happens once
 * this fragment's framework hint and every BasicLazyLoadFragment ancestor's hint are true, checked
 * at onStart or when the hint is set on a fragment that has a view. triggerFirstLoad marks data as
 * loaded, calls onFirstShow and onLazyLoad, then dispatches visible. dispatchVisibility stores
 * userVisible, which getUserVisibleHint returns in place of the framework hint, and fans out to
 * four hooks. Each hint change is also pushed down recursively to the current page of viewPager.
 */
package com.km.core.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;
import androidx.viewpager.widget.PagerAdapter;

import app.util.AppLogger;

import com.km.core.view.RTLSupportViewPager;

import adapter.TabFragmentAdapter;

public abstract class BasicLazyLoadFragment extends BasicFragment {
    /**
     * True from the first load until onDestroy.
     */
    protected boolean hasLoadedData;
    /**
     * True from onActivityCreated until onDestroy. Child pages without it are skipped during
     * propagation.
     */
    private boolean isViewReady;
    /**
     * The last dispatched visibility, which is what getUserVisibleHint reports.
     */
    private boolean userVisible;

    /**
     * Set by subclasses that host child pages. When it is null, propagation stops at this
     * fragment.
     */
    protected RTLSupportViewPager viewPager;

    /**
     * Runs the four hooks in this fixed order on every dispatch, including the first load.
     */
    protected void onLazyVisibilityChanged(boolean isVisible) {
        onVisibleChanged(isVisible);
        onVisibleChange(isVisible);
        onLazyLoad(isVisible);
        onVisibilityChanged(isVisible);
    }

    /** Another legacy name for {@link #onLazyVisibilityChanged}. */
    protected void onVisibilityChanged(boolean isVisible) {
    }

    /** The legacy fragments' other name for each visibility change. */
    protected void onVisibleChange(boolean isVisible) {
    }

    /** The legacy fragments' name for each visibility change (true: shown). */
    protected void onLazyLoad(boolean visible) {
    }

    /** The legacy fragments' first load, with {@link #onFirstShow}. */
    public void onLazyLoad() {
    }

    /** The content view exists and the activity is created (legacy fragments set up their views here). */
    public void onViewReady() {
    }

    /** The legacy fragments' name for {@link #onLazyVisibilityChanged}. */
    protected void onVisibleChanged(boolean isVisible) {
    }

    protected void onVisibleStart() {
    }

    protected void onVisibleStop() {
    }

    /**
     * The flag is set before the hooks run. A hint set to true from inside them therefore
     * dispatches visibility instead of starting a second load.
     */
    private void triggerFirstLoad() {
        hasLoadedData = true;
        onFirstShow();
        onLazyLoad();
        dispatchVisibility(true);
    }

    private void dispatchVisibility(boolean visible) {
        AppLogger.logInfo("TEST","" + getClass().getCanonicalName() + "  onVisible " + visible);
        userVisible = visible;
        onLazyVisibilityChanged(visible);
    }

    private void propagateVisibilityToChildren(ViewPager resViewPager, boolean isVisible) {
        if (resViewPager == null) {
            return;
        }
        // The adapter must be a FragmentPagerAdapter and the current page a BasicLazyLoadFragment,
        // or the casts throw ClassCastException. Only the current item is reached.
        PagerAdapter fragmentPagerAdapter = (FragmentPagerAdapter) resViewPager.getAdapter();
        if (fragmentPagerAdapter == null || fragmentPagerAdapter.getCount() == 0) return;
        BasicLazyLoadFragment basicLazyLoadFragment;
        if (fragmentPagerAdapter instanceof TabFragmentAdapter) {
            basicLazyLoadFragment = (BasicLazyLoadFragment) ((TabFragmentAdapter) fragmentPagerAdapter)
                    .getFragment(resViewPager.getCurrentItem());
        }else {
            basicLazyLoadFragment = (BasicLazyLoadFragment) ((FragmentPagerAdapter) resViewPager.getAdapter())
                    .getItem(resViewPager.getCurrentItem());
        }

        // A page whose activity is not yet created is skipped here and loads from its own onStart
        // instead.
        if (!basicLazyLoadFragment.isViewReady) return;
        // A child shown for the first time gets its full first load, and any other child gets only
        // the visibility. Either way the call recurses into that child's own viewPager.
        if (!basicLazyLoadFragment.hasLoadedData && isVisible) {
            basicLazyLoadFragment.triggerFirstLoad();
            basicLazyLoadFragment.propagateVisibilityToChildren(basicLazyLoadFragment.viewPager, isVisible);
        } else {
            basicLazyLoadFragment.dispatchVisibility(isVisible);
            basicLazyLoadFragment.propagateVisibilityToChildren(basicLazyLoadFragment.viewPager, isVisible);
        }
    }

    /**
     * Without a parent, returns this fragment's own framework hint. With a BasicLazyLoadFragment
     * parent, it is true only if that parent's framework hint and all of its ancestors' hints are
     * true. For any other parent it returns that parent's hint.
     */
    private boolean isParentVisible() {
        Fragment parentFragment = getParentFragment();

        if (parentFragment == null) {
            return isSelfUserVisible();
        }
        if (parentFragment instanceof BasicLazyLoadFragment) {
            if (((BasicLazyLoadFragment) parentFragment).isSelfUserVisible()) {
                return ((BasicLazyLoadFragment) parentFragment).isParentVisible();
            }
            return false;
        }
        return parentFragment.getUserVisibleHint();
    }

    private final boolean isSelfUserVisible() {
        // Reads the framework hint and bypasses the userVisible override below.
        return super.getUserVisibleHint();
    }

    @Override
    public final boolean getUserVisibleHint() {
        return userVisible;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // super.onActivityCreated has already run BaseLazyFragment's dispatch.
        // BasicFragment.onViewCreated also calls onViewReady, so a subclass override of it runs at
        // both points.
        isViewReady = true;
        onViewReady();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cleared only here, not in onDestroyView, so a view rebuilt for a living fragment does
        // not repeat the first load.
        isViewReady = false;
        hasLoadedData = false;
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStart() {
        super.onStart();

        // Catches fragments whose hint was set before their view existed. setUserVisibleHint
        // returns early in that case and leaves the first load to this method.
        if (!hasLoadedData && isSelfUserVisible() && isParentVisible()) {
            triggerFirstLoad();
        }

        // Checks the dispatched visibility, so a page that is hinted but never dispatched gets no
        // start hook.
        if (getUserVisibleHint()) {
            onVisibleStart();
        }
    }

    @Override
    public void onStop() {
        super.onStop();

        if (getUserVisibleHint()) {
            onVisibleStop();
        }
    }

    @Override
    public final void setUserVisibleHint(boolean isVisibleToUser) {
        // Goes through BaseLazyFragment.setUserVisibleHint, which reads the userVisible value
        // through getUserVisibleHint.
        super.setUserVisibleHint(isVisibleToUser);

        // Before a view exists only the framework hint is recorded, and onStart handles the first
        // load.
        if (getView() == null) {
            return;
        }

        // Showing a page inside a hidden ancestor is ignored. Hiding always passes through.
        if (isVisibleToUser && !isParentVisible()) {
            return;
        }

        if (!hasLoadedData && isVisibleToUser) {
            triggerFirstLoad();
            propagateVisibilityToChildren(viewPager, isVisibleToUser);
        } else {
            dispatchVisibility(isVisibleToUser);
            propagateVisibilityToChildren(viewPager, isVisibleToUser);
        }
    }

}
