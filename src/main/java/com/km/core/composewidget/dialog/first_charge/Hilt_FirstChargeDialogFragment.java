/*
 * Hilt base class for FirstChargeDialogFragment. It wraps the fragment's context in a Hilt context
 * wrapper, lazily creates one FragmentComponentManager per instance, and injects the fragment on
 * its first attach. Both onAttach overloads call initContextWrapper and then injectOnce, and the
 * injected flag keeps the second call from injecting again. getContext and the layout inflater
 * hand out the wrapped context, and the default ViewModel factory goes through Hilt's fragment
 * factory.
 */
package com.km.core.composewidget.dialog.first_charge;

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
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

public abstract class Hilt_FirstChargeDialogFragment extends DialogFragment implements GeneratedComponentManagerHolder {
    /**
     * Volatile, so the double-checked lock in componentManager gives all threads one shared
     * manager.
     */
    private volatile FragmentComponentManager componentHolder;

    private final Object componentLock = new Object();
    private ContextWrapper baseContext;
    private boolean isHiltContext;
    private boolean injected = false;

    /**
     * Package-private, so only classes in this package can extend it.
     */
    Hilt_FirstChargeDialogFragment() {}

    private void initContextWrapper() {
        // The wrapper is built once per instance. Any later call reuses it, even if the base
        // context has changed.
        if (baseContext == null) {
            baseContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            // Records whether the context-fix flag is disabled, which getContext consults once the
            // base context is gone.
            isHiltContext = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    /**
     * Get the componentManager associated with this fragment, creating it on first use.
     */
    public final FragmentComponentManager componentManager() {
        if (componentHolder == null) {
            synchronized (componentLock) {
                if (componentHolder == null) {
                    componentHolder = createComponentManager();
                }
            }
        }
        return componentHolder;
    }

    protected FragmentComponentManager createComponentManager() {
        return new FragmentComponentManager(this);
    }

    /**
     * generatedComponent must implement FirstChargeDialogInjector and this instance must be a
     * FirstChargeDialogFragment. The flag is set first, so a repeated attach never injects twice.
     */
    protected void injectOnce() {
        if (!injected) {
            injected = true;
            ((FirstChargeDialogInjector) generatedComponent()).injectFirstChargeDialogFragment((com.km.core.composewidget.dialog.first_charge.FirstChargeDialogFragment) UnsafeCasts.unsafeCast(this));
        }
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    @Override
    public Context getContext() {
        // After detach, super.getContext() is null and this returns null. When the fix flag was
        // found disabled, the wrapper made at attach is still returned.
        if (super.getContext() == null && !isHiltContext) {
            return null;
        }
        initContextWrapper();
        return baseContext;
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        initContextWrapper();
        injectOnce();
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // The cloned inflater carries the Hilt wrapper, so views inflated through it see that
        // context.
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Throws IllegalStateException if the fragment is attached again to a different activity
        // than the one its wrapper was built for.
        Preconditions.checkState(
                baseContext == null || FragmentComponentManager.findActivity(baseContext) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments should not be"
                        + " retained.");
        initContextWrapper();
        injectOnce();
    }
}
