/*
 * Hilt base class for GiftPanelDialogFragment, with the same setup as the first-charge dialog's
 * base. The fragment context is wrapped once per instance, a FragmentComponentManager is created
 * on first demand, and injection through GiftPanelDialogInjector happens on the first attach. Both
 * onAttach overloads run initContextWrapper then injectOnce, and the injected flag makes the later
 * call a no-op. The wrapped context reaches callers through getContext and the cloned layout
 * inflater, and ViewModels are created through Hilt's fragment factory.
 */
package com.km.core.composewidget.gift_panel;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.internal.GeneratedComponentManagerHolder;

public abstract class Hilt_GiftPanelDialogFragment extends DialogFragment implements GeneratedComponentManagerHolder {
    /**
     * Volatile, paired with the lock in componentManager, so concurrent first calls still create a
     * single manager.
     */
    private volatile FragmentComponentManager componentHolder;

    private final Object componentLock = new Object();
    private ContextWrapper baseContext;
    private boolean isHiltContext;
    private boolean injected = false;

    /**
     * Package-private, so only classes in this package can extend it.
     */
    Hilt_GiftPanelDialogFragment() {}

    private void initContextWrapper() {
        // Built once per instance. Later calls reuse it even if the base context has changed.
        if (baseContext == null) {
            baseContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            // Remembers whether the context-fix flag is disabled, which decides what getContext
            // returns after detach.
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
     * The component must implement GiftPanelDialogInjector and this instance must be a
     * GiftPanelDialogFragment. The flag is set before injecting, so a second attach skips
     * injection.
     */
    protected void injectOnce() {
        if (!injected) {
            injected = true;
            ((GiftPanelDialogInjector) generatedComponent()).injectGiftPanelDialogFragment((GiftPanelDialogFragment) UnsafeCasts.unsafeCast(this));
        }
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    @Override
    public Context getContext() {
        // Returns null once super.getContext() is null, unless the fix flag was disabled, in which
        // case the stored wrapper is still returned.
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
        // The inflater is cloned with the Hilt wrapper so inflated views get that context.
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Throws IllegalStateException when the fragment is reattached to a different activity
        // from the one its wrapper came from.
        Preconditions.checkState(
                baseContext == null || FragmentComponentManager.findActivity(baseContext) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments should not be"
                        + " retained.");
        initContextWrapper();
        injectOnce();
    }
}
