/*
 * Makes MakeFriendsFragment inject itself once on attach, and hands out a context wrapper in place
 * of the host context. Both onAttach overloads build the wrapper with initContext and then call
 * inject. inject takes the component from a lazily built, lock-guarded manager and casts it to
 * MakeFriendsFragmentInjector. getContext and the layout inflater return wrappers tied to this
 * fragment, and view model creation goes through a factory that wraps the fragment default.
 */
package com.quavovo.solrivo.function.make_friends;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.managers.FragmentComponentManager;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

/**
 * Base for MakeFriendsFragment. It wraps the fragment's context, injects on attach, and routes
 * view model creation through DefaultViewModelFactories.
 */
public abstract class Hilt_MakeFriendsFragment extends Fragment implements GeneratedComponentManagerHolder {

    /**
     * Built by the first initContext call and kept afterwards, even once the base context is gone.
     */
    private ContextWrapper componentContext;
    /**
     * Holds the FragmentGetContextFix.isFragmentGetContextFixDisabled result read when the wrapper
     * is built. It records no injection state. getContext reads it to decide whether a detached
     * fragment still returns its wrapper.
     */
    private boolean injected;

    Hilt_MakeFriendsFragment() {
    }

    private void initContext() {
        if (componentContext == null) {
            componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            injected = dagger.hilt.android.flags.FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    private volatile FragmentComponentManager componentManager;
    private final Object componentLock = new Object();
    /**
     * Guards inject, so the injector runs at most once for each fragment instance.
     */
    private boolean injectedFlag = false;

    /** Returns the component manager, creating it once under the lock. */
    public final FragmentComponentManager componentManager() {
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    // Rechecked under the lock, so two threads that both saw null create only one
                    // manager.
                    componentManager = createComponentManager();
                }
            }
        }
        return componentManager;
    }

    /** Creates the component manager. */
    protected FragmentComponentManager createComponentManager() {
        return new FragmentComponentManager(this);
    }

    /** Hook to perform injection after the context has been set. */
    protected void inject() {
        // androidx Fragment.onAttach(Context) also calls onAttach(Activity), so one attach reaches
        // inject twice. The flag makes the second call do nothing.
        if (!injectedFlag) {
            injectedFlag = true;
            ((MakeFriendsFragmentInjector) generatedComponent()).injectMakeFriendsFragment(((MakeFriendsFragment) UnsafeCasts.unsafeCast(this)));
        }
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    @Override
    public Context getContext() {
        // Returns null when the base context is gone and either initContext never ran or it
        // recorded the fix as enabled. Otherwise initContext keeps the existing wrapper, and that
        // wrapper is returned.
        if (super.getContext() == null && !injected) {
            return null;
        }
        initContext();
        return componentContext;
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getFragmentFactory(
                this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        initContext();
        inject();
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // Views inflated for this fragment get a context wrapper built around this inflater and
        // tied to this fragment.
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // A first attach always passes because the wrapper is still null. A later attach passes
        // only if the wrapper's activity is this same activity.
        Preconditions.checkState(componentContext == null || FragmentComponentManager.findActivity(componentContext) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initContext();
        inject();
    }
}
