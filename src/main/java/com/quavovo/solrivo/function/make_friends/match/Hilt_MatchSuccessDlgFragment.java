/*
 * Makes MatchSuccessDlgFragment inject itself once on attach, and gives it a context wrapper in
 * place of the host context. Each onAttach overload builds the wrapper with initContext before
 * calling inject. inject gets the component from a manager created at most once under a lock, and
 * casts it to MatchSuccessDlgFragmentInjector. getContext, the layout inflater and the view model
 * factory all return objects tied to this fragment.
 */
package com.quavovo.solrivo.function.make_friends.match;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.managers.FragmentComponentManager;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

/**
 * DialogFragment variant of the same base. It wraps the context, injects once on attach, and
 * routes view model creation through DefaultViewModelFactories.
 */
public abstract class Hilt_MatchSuccessDlgFragment extends DialogFragment implements GeneratedComponentManagerHolder {

    /**
     * Assigned only in initContext, on its first run, and never cleared.
     */
    private ContextWrapper componentContext;
    /**
     * Stores FragmentGetContextFix.isFragmentGetContextFixDisabled from when the wrapper was
     * built. It says nothing about injection, but it decides whether getContext still returns the
     * wrapper after detach.
     */
    private boolean injected;

    Hilt_MatchSuccessDlgFragment() {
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
     * Makes repeated inject calls do nothing after the first has reached the injector.
     */
    private boolean injectedFlag = false;

    /** Returns the component manager, creating it once under the lock. */
    public final FragmentComponentManager componentManager() {
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    // The lock plus the second null check mean createComponentManager runs at most
                    // once per instance.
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
        // Both onAttach overloads can run for a single attach. This check keeps the component from
        // injecting the dialog twice.
        if (!injectedFlag) {
            injectedFlag = true;
            ((MatchSuccessDlgFragmentInjector) generatedComponent()).injectMatchSuccessDlgFragment(((MatchSuccessDlgFragment) UnsafeCasts.unsafeCast(this)));
        }
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    @Override
    public Context getContext() {
        // With no base context, the result is null unless an earlier initContext recorded the fix
        // as disabled. In that case the cached wrapper is returned.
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
        // Clones the inflater onto a wrapper of itself tied to this fragment, so the dialog's
        // inflated views see that context.
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Attaching to a different activity than the one the wrapper holds fails this check. A
        // first attach has no wrapper yet, so it passes.
        Preconditions.checkState(componentContext == null || FragmentComponentManager.findActivity(componentContext) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initContext();
        inject();
    }
}
