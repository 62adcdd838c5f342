/*
 * Base for the red packet dialog fragment that connects it to Hilt dependency injection. On
 * attach, initContext wraps the host context once in a FragmentComponentManager context wrapper.
 * injectIfNecessary then casts the lazily built component to RedPacketDialogFragmentInjector and
 * injects the fragment at most once. getContext and onGetLayoutInflater hand out wrapped contexts
 * tied to this fragment, and the view model factory goes through DefaultViewModelFactories. The
 * injected flag, the cached wrapper and the single component manager stop repeated lifecycle calls
 * from redoing work.
 */
package com.km.core.function.room_common.red_packet.ui;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_RedPacketDialogFragment extends DialogFragment implements GeneratedComponentManager<Object> {
    private ContextWrapper contextWrapper;
    /**
     * Written once under componentLock. It is volatile, so a thread that reads it as non-null also
     * sees the fully built manager.
     */
    private volatile FragmentComponentManager componentManager;
    private final Object componentLock;
    /**
     * Holds the result of isFragmentGetContextFixDisabled, read once in initContext. It stays
     * false until the first attach.
     */
    private boolean hiltAware;
    private boolean injected;

    Hilt_RedPacketDialogFragment() {
        componentLock = new Object();
        injected = false;
    }

    private void initContext() {
        // Runs once per instance. Later attaches keep the first wrapper, which onAttach(Activity)
        // compares against the new activity.
        if (contextWrapper == null) {
            contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            hiltAware = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override // dagger.hilt.internal.GeneratedComponentManager
    public final Object generatedComponent() {
        return getComponentManager().generatedComponent();
    }

    protected FragmentComponentManager createComponentManager() {
        return new FragmentComponentManager(this);
    }

    public final FragmentComponentManager getComponentManager() {
        // Double-checked locking: the unlocked read is the fast path, and the second check under
        // the lock stops two threads from each creating a manager.
        if (componentManager == null) {
            Object obj = componentLock;
            synchronized (obj) {
                if (componentManager == null) {
                    componentManager = createComponentManager();
                }
            }
        }
        return componentManager;
    }

    @Override // androidx.fragment.app.Fragment
    public Context getContext() {
        // Before any attach hiltAware is false, so a detached fragment returns null as usual. Once
        // the flag is true, the cached wrapper is returned even after the base context is gone.
        if (super.getContext() == null && !hiltAware) {
            return null;
        }
        initContext();
        return contextWrapper;
    }

    @Override // androidx.fragment.app.Fragment, androidx.lifecycle.HasDefaultViewModelProviderFactory
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    protected void injectIfNecessary() {
        if (!injected) {
            // The flag is set before injecting, so a second onAttach, or a call reached during
            // injection, does nothing. The cast needs the component to implement
            // RedPacketDialogFragmentInjector and this to be a RedPacketDialogFragment.
            injected = true;
            ((RedPacketDialogFragmentInjector) generatedComponent()).injectRedPacketDialogFragment((RedPacketDialogFragment) UnsafeCasts.unsafeCast(this));
        }
    }

    @Override
    public void onAttach(Activity activity) {
        boolean z = true;
        super.onAttach(activity);
        ContextWrapper contextWrapper = this.contextWrapper;
        // If a wrapper already exists, attaching to a different activity makes checkState fail
        // with the message below.
        if (contextWrapper != null && FragmentComponentManager.findActivity(contextWrapper) != activity) {
            z = false;
        }
        Preconditions.checkState(z, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initContext();
        injectIfNecessary();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        initContext();
        injectIfNecessary();
    }

    @Override // androidx.fragment.app.Fragment
    public LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater onGetLayoutInflater = super.onGetLayoutInflater(bundle);
        // Inflated views get a wrapper around the inflater's context that is tied to this
        // fragment, not the bare activity context.
        return onGetLayoutInflater.cloneInContext(FragmentComponentManager.createContextWrapper(onGetLayoutInflater, this));
    }
}
