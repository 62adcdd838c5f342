/*
 * Base for the send red packet dialog fragment that plugs it into Hilt injection. The first attach
 * builds a context wrapper via FragmentComponentManager and injects the fragment once, through the
 * component cast to SendRedPacketDialogFragmentInjector. getContext and onGetLayoutInflater then
 * hand out contexts bound to this fragment. The component manager is built lazily under a lock,
 * and view model creation goes through DefaultViewModelFactories. The cached wrapper, the injected
 * flag and the shared manager keep repeated attach calls idempotent.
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

public abstract class Hilt_SendRedPacketDialogFragment extends DialogFragment implements GeneratedComponentManager<Object> {
    private ContextWrapper contextWrapper;
    /**
     * Volatile and assigned only inside the synchronized block, so every reader sees one fully
     * constructed manager.
     */
    private volatile FragmentComponentManager componentManager;
    private final Object componentLock;
    /**
     * Set once in initContext from isFragmentGetContextFixDisabled; it is false before the first
     * attach.
     */
    private boolean hiltAware;
    private boolean injected;

    Hilt_SendRedPacketDialogFragment() {
        componentLock = new Object();
        injected = false;
    }

    private void initContext() {
        // Only the first call builds the wrapper. onAttach(Activity) relies on it to detect a
        // later attach to another activity.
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
        // The first check skips locking once the manager exists. The second, under componentLock,
        // prevents two threads from both creating one.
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
        // Until an attach sets hiltAware, a null base context yields null. When the flag is true,
        // the stored wrapper is returned even while detached.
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
            // Marking injected first means both onAttach overloads can call this, but the fragment
            // is injected at most once. The component must implement
            // SendRedPacketDialogFragmentInjector for the cast to succeed.
            injected = true;
            ((SendRedPacketDialogFragmentInjector) generatedComponent()).injectSendRedPacketDialogFragment((SendRedPacketDialogFragment) UnsafeCasts.unsafeCast(this));
        }
    }

    @Override
    public void onAttach(Activity activity) {
        boolean z = true;
        super.onAttach(activity);
        ContextWrapper contextWrapper = this.contextWrapper;
        // A wrapper from an earlier attach whose activity differs from the new one fails
        // checkState below.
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
        // Clones the inflater with a wrapper bound to this fragment, so inflated views see the
        // fragment-scoped context.
        return onGetLayoutInflater.cloneInContext(FragmentComponentManager.createContextWrapper(onGetLayoutInflater, this));
    }
}
