/*
 * Runs a one-time lazy load only after the fragment is both marked user-visible and past activity
 * creation, and it tracks whether the fragment is on screen. dispatchLazyLoad is reached from
 * onActivityCreated and from setUserVisibleHint(true), so whichever of the two comes last triggers
 * onLazyPrepare and then onLazyLoad. Later dispatches call onLazyReload instead. onDestroyView
 * clears the flags, so a recreated view loads again, and isVisibleNow follows resume, pause,
 * hidden changes and hint changes.
 */
package com.km.core.base;

import android.os.Bundle;

import androidx.fragment.app.DialogFragment;

public abstract class BaseLazyFragment extends DialogFragment {
    protected boolean isVisibleNow = false;
    protected boolean isLazyLoaded = false;
    private boolean isViewCreated = false;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        isViewCreated = true;
        dispatchLazyLoad();
    }

    private void dispatchLazyLoad() {
        // Needs all three conditions. For example, if the hint is true before the view exists,
        // nothing loads here until onActivityCreated sets isViewCreated and calls this again.
        if (getUserVisibleHint() && isViewCreated && !isLazyLoaded) {

            onLazyPrepare();
            onLazyLoad();

            // Set after the hooks, so any later dispatch goes to onLazyReload.
            isLazyLoaded = true;
        } else if (isLazyLoaded) {
            onLazyReload();
        }
    }

    protected void onLazyLoad() {
    }

    protected void onLazyReload() {
    }

    protected void onLazyPrepare() {
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        isLazyLoaded = false;
        isViewCreated = false;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden) {
            onFragmentInvisible();
        } else {
            onFragmentVisible();
        }
    }

    protected void onFragmentInvisible() {
        isVisibleNow = false;
    }

    @Override
    public void onPause() {
        super.onPause();
        if (getUserVisibleHint() && !isHidden()) {
            onFragmentInvisible();
        }
    }

    protected void onFragmentVisible() {
        isVisibleNow = true;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (getUserVisibleHint() && !isHidden()) {
            onFragmentVisible();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // Compare with the old hint before super overwrites it. Otherwise a change can never be
        // detected.
        final boolean isVisibilityChanged = isVisibleToUser != getUserVisibleHint();
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            dispatchLazyLoad();
        }
        // Only a resumed fragment reports the change here. A fragment that is not resumed gets its
        // visibility from onResume or onPause instead.
        if (isResumed() && isVisibilityChanged) {
            if (getUserVisibleHint()) {
                onFragmentVisible();
            } else {
                onFragmentInvisible();
            }
        }
    }
}
