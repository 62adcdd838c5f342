/*
 * Base for the room side tool panel dialog fragment that ties it into Hilt injection. On attach,
 * initContext wraps the host context once and injectIfNecessary injects the fragment through the
 * component cast to RoomSideToolPanelDialogFragmentInjector. The injected flag means this happens
 * at most once. Later, getContext and onGetLayoutInflater return the fragment-bound wrapper, and
 * view models are made through DefaultViewModelFactories. A lazily built, lock-guarded component
 * manager is shared by every call to generatedComponent.
 */
package com.km.core.function.room_common.room_side_tool_panel;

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

public abstract class Hilt_RoomSideToolPanelDialogFragment extends DialogFragment implements GeneratedComponentManager<Object> {
    private ContextWrapper contextWrapper;
    /**
     * Assigned once under componentLock. It is volatile so the unlocked read in
     * getComponentManager sees a complete object.
     */
    private volatile FragmentComponentManager componentManager;
    private final Object componentLock;
    /**
     * Caches isFragmentGetContextFixDisabled from the first initContext. Before that it is false,
     * which getContext relies on.
     */
    private boolean hiltAware;
    private boolean injected;

    Hilt_RoomSideToolPanelDialogFragment() {
        componentLock = new Object();
        injected = false;
    }

    private void initContext() {
        // Only the first attach builds the wrapper. onAttach(Activity) later checks that its
        // activity matches the new one.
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
        // Double-checked locking keeps creation to a single manager while letting later calls skip
        // the lock.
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
        // A fragment never attached returns null here. After the flag is set true, the cached
        // wrapper is returned even with no base context.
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
            // Setting the flag before injecting makes the second onAttach path a no-op. The cast
            // needs the component to implement RoomSideToolPanelDialogFragmentInjector.
            injected = true;
            ((RoomSideToolPanelDialogFragmentInjector) generatedComponent()).injectRoomSideToolPanelDialogFragment((RoomSideToolPanelDialogFragment) UnsafeCasts.unsafeCast(this));
        }
    }

    @Override
    public void onAttach(Activity activity) {
        boolean z = true;
        super.onAttach(activity);
        ContextWrapper contextWrapper = this.contextWrapper;
        // An existing wrapper that resolves to a different activity makes checkState fail with the
        // message below.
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
        // Inflated views receive a wrapper around the inflater's context that is bound to this
        // fragment.
        return onGetLayoutInflater.cloneInContext(FragmentComponentManager.createContextWrapper(onGetLayoutInflater, this));
    }
}
