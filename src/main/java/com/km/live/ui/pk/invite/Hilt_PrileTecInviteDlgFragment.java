/*
 * Carries the same attach-then-inject flow as the other dialog bases, for
 * PrileTecInviteDlgFragment. onAttach builds the wrapper around the base context before
 * injectIfNeeded asks componentManager() for the component. The context wrapper, contextFromBase
 * and injected are set once per instance and never reset here. Later calls to getContext,
 * onGetLayoutInflater and getDefaultViewModelProviderFactory rely on that state: they return the
 * wrapper or wrap the base inflater and factory.
 */
package com.km.live.ui.pk.invite;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;


import com.km.core.dialog.base.BottomDialogFragment;

import dagger.hilt.android.flags.FragmentGetContextFix;

import dagger.hilt.android.internal.managers.FragmentComponentManager;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

/**
 * Base for PrileTecInviteDlgFragment on BottomDialogFragment that injects once and supplies a
 * wrapped context and inflater.
 */
public abstract class Hilt_PrileTecInviteDlgFragment extends BottomDialogFragment implements GeneratedComponentManagerHolder {
    /**
     * Volatile for the double-checked creation in componentManager().
     */
    private volatile FragmentComponentManager componentManager;

    /**
     * Private lock object, so outside code that locks on the fragment cannot block manager
     * creation.
     */
    private final Object componentLock = new Object();

    /**
     * Null until the first attach or getContext call; after that, every getContext returns this
     * same object.
     */
    private ContextWrapper componentContext;

    /**
     * When true, getContext returns the wrapper even once super.getContext() is null.
     */
    private boolean contextFromBase;

    private boolean injected = false;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Wrapper before injection: components resolved during injection can rely on the
        // fragment's context being set.
        initContextWrapper();
        injectIfNeeded();
    }


    private void initContextWrapper() {
        if(this.componentContext == null) {
            this.componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            // Both reads go to super.getContext(); calling the override here would loop back into
            // this method.
            this.contextFromBase = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper componentContext = this.componentContext;
        // Passes on first attach; on a later attach it fails unless the stored wrapper's activity
        // is this same activity.
        Preconditions.checkState(componentContext == null || FragmentComponentManager.findActivity(componentContext) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initContextWrapper();
        injectIfNeeded();
    }

    /**
     * Get the manager for generating and providing the component.
     */
    public final FragmentComponentManager componentManager() {
        // Fast path skips the lock once the manager exists.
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
        // Subclasses may override this to supply another manager; it runs at most once per
        // instance.
        return new FragmentComponentManager(this);
    }

    protected void injectIfNeeded() {
        if (!injected) {
            // Set first so the paired onAttach callbacks inject only once. The component must
            // implement PrileTecInviteDlgFragmentInjector.
            injected = true;
            ((PrileTecInviteDlgFragmentInjector) generatedComponent()).injectPrileTecInviteDlgFragment((PrileTecInviteDlgFragment) UnsafeCasts.unsafeCast(this));
        }
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    @Override
    public Context getContext() {
        // For example, after detach with contextFromBase false, super.getContext() is null, so
        // this returns null.
        if (super.getContext() == null && !contextFromBase) {
            return null;
        }
        initContextWrapper();
        return componentContext;
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // The base inflater is kept as the parent of the wrapper.
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }

    /**
     * 我们需要把defaultViewModelProviderFactory 傳給當前的Fragment.
     */
    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Hilt's factory wraps BottomDialogFragment's default factory.
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }
}
