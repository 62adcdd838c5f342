/*
 * Gives UserPageFragment Hilt member injection, a wrapped context and a Hilt-aware view-model
 * factory. On attach, the fragment builds a ContextWrapper around its host context once, then
 * injects itself through a lazily built FragmentComponentManager whose component is cast to
 * MomentDetailKt. getContext() and onGetLayoutInflater() hand out wrapped contexts instead of the
 * raw host, so callers and inflated views see the wrapper. Both onAttach overloads run the same
 * steps, and the injected flag keeps injection to one pass.
 */
package com.quavovo.solrivo.function.user_page;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.flags.FragmentGetContextFix;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

import dagger.hilt.android.internal.managers.FragmentComponentManager;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_UserPageFragment extends Fragment implements GeneratedComponentManagerHolder {
    /**
     * Built once by ensureContextWrapper() and kept for the fragment's whole life, across detach
     * and reattach.
     */
    private ContextWrapper contextWrapper;

    /**
     * When true, getContext() keeps returning the stored wrapper even after super.getContext() has
     * become null.
     */
    private boolean disableGetContextFallback;

    private volatile FragmentComponentManager componentManager;

    private final Object componentManagerLock = new Object();

    private boolean injected = false;

    Hilt_UserPageFragment() {
    }

    /**
     * Creates the wrapper only on the first call, and reads the flag from the host context at that
     * same moment; later calls keep both values.
     */
    private void ensureContextWrapper() {
        if (contextWrapper == null) {
            contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            disableGetContextFallback = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    /**
     * Double-checked locking on componentManagerLock makes sure only one FragmentComponentManager
     * is ever stored, even under concurrent first calls.
     */
    public final FragmentComponentManager componentManager() {
        if (componentManager == null) {
            synchronized (componentManagerLock) {
                if (componentManager == null) {
                    componentManager = createComponentManager();
                }
            }
        }

        return componentManager;
    }

    protected FragmentComponentManager createComponentManager() {
        return new FragmentComponentManager(this);
    }

    /**
     * Both onAttach overloads call this, so the flag turns the second call into a no-op.
     */
    protected void inject() {
        if (!injected) {
            injected = true;
            
            // The component must implement MomentDetailKt, or this cast throws.
            MomentDetailKt injector = (MomentDetailKt) generatedComponent();

            injector.injectUserPageFragment(
                                        (UserPageFragment) UnsafeCasts.unsafeCast(this));
        }
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    @Override
    public Context getContext() {
        // With no host context and the fallback enabled, this returns null like a detached
        // fragment would. Otherwise it returns the wrapper, building it if needed.
        if (super.getContext() == null && !disableGetContextFallback) {
            return null;
        }
        ensureContextWrapper();
        return contextWrapper;
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getFragmentFactory(this,
                                super.getDefaultViewModelProviderFactory());
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        ensureContextWrapper();
        inject();
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // The inflater is cloned around a wrapper, so views inflated by this fragment get a
        // wrapped context instead of the bare host context.
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper wrapper = contextWrapper;
        // A non-null wrapper means an earlier attach, so the check requires that the new activity
        // is the one the wrapper was built around; otherwise it fails with the given message.
        Preconditions.checkState(wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        ensureContextWrapper();
        inject();
    }
}
