/*
 * Dagger Hilt base for LiveRoomNoticeDlalogFragment, built on CenterDialogFragment. Either
 * onAttach overload creates the fragment's context wrapper before injecting, because injection
 * reads the component through componentManager(), which is created lazily under a lock. The
 * injector cast uses LiveRoomNoticeDlalogFragmentInjector, and the flag limits injection to one
 * run per instance. getContext, the layout inflater and the ViewModel factory are all wrapped so
 * the subclass sees the component. With no declared constructor, the class gets Java's default
 * one, unlike the notice-setting dialog base.
 */
package com.km.live.ui.notice;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;


import com.km.core.dialog.base.CenterDialogFragment;

import dagger.hilt.android.flags.FragmentGetContextFix;

import dagger.hilt.android.internal.managers.FragmentComponentManager;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

public abstract class Hilt_LiveRoomNoticeDlalogFragment extends CenterDialogFragment implements GeneratedComponentManagerHolder {
    /**
     * Read without the lock first, so volatile is what makes the published manager visible to
     * other threads.
     */
    private volatile FragmentComponentManager componentManager;

    private final Object componentLock = new Object();

    private ContextWrapper componentContext;

    /**
     * Taken from FragmentGetContextFix when the wrapper is built, and fixed from then on.
     */
    private boolean contextFromBase;

    private boolean injected = false;

    @Override
    public Context getContext() {
        // Order matters: the null check uses the base context, then the wrapper is created lazily
        // if an early call arrives before attach.
        if (super.getContext() == null && !contextFromBase) {
            return null;
        }
        initContextWrapper();
        return componentContext;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        initContextWrapper();
        injectIfNeeded();
    }

    private void initContextWrapper() {
        if(this.componentContext == null) {
            // Uses super.getContext() because the overridden getContext would call back into this
            // method.
            this.componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            this.contextFromBase = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper componentContext = this.componentContext;
        // The local copy is the wrapper from an earlier attach; null means first attach, which
        // always passes.
        Preconditions.checkState(componentContext == null || FragmentComponentManager.findActivity(componentContext) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initContextWrapper();
        injectIfNeeded();
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // Each call clones the base inflater with a new wrapper around it.
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    /**
     * Double-checked locking: at most one manager is created even if several threads ask at once.
     */
    public final FragmentComponentManager componentManager() {
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = createComponentManager();
                }
            }
        }
        return componentManager;
    }

    /**
     * Creates the component manager. This method can be overriden to change the creation behavior.
     */
    protected FragmentComponentManager createComponentManager() {
        return new FragmentComponentManager(this);
    }

    protected void injectIfNeeded() {
        if (!injected) {
            // Flag first, then inject, so a second onAttach in the same attach is skipped.
            injected = true;
            ((LiveRoomNoticeDlalogFragmentInjector) generatedComponent()).injectLiveRoomNoticeDlalogFragment((LiveRoomNoticeDlalogFragment) UnsafeCasts.unsafeCast(this));
        }
    }

    /**
     * 我们需要把defaultViewModelProviderFactory 傳給當前的Fragment.
     */
    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Keeps CenterDialogFragment's default factory as the fallback passed to Hilt.
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }
}
