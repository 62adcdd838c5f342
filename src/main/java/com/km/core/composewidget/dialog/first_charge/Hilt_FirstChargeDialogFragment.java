package com.km.core.composewidget.dialog.first_charge;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.ViewModelProvider;

import vu.f_2;

import yu.b_2;

/**
 * Base class that injects Hilt members once on attach and wraps the context and layout inflater
 * for this fragment.
 */
public abstract class Hilt_FirstChargeDialogFragment extends DialogFragment implements b_2 {
    private volatile f_2 componentHolder;

    private final Object componentLock = new Object();
    private ContextWrapper baseContext;
    private boolean isHiltContext;
    private boolean injected = false;

    Hilt_FirstChargeDialogFragment() {}

    private void initContextWrapper() {
        if (baseContext == null) {
            baseContext = f_2.b(super.getContext(), this);
            isHiltContext = ru.a_2.a(super.getContext());
        }
    }

    /**
     * Get the componentManager associated with this fragment, creating it on first use.
     */
    public final f_2 componentManager() {
        // Double-checked against a volatile field, so only one component manager is created even
        // across threads.
        if (componentHolder == null) {
            synchronized (componentLock) {
                if (componentHolder == null) {
                    componentHolder = createComponentManager();
                }
            }
        }
        return componentHolder;
    }

    protected f_2 createComponentManager() {
        return new f_2(this);
    }

    protected void injectOnce() {
        if (!injected) {
            // Set before injecting, so the second onAttach overload does not inject again.
            injected = true;
            ((FirstChargeDialogInjector) U()).inject((com.km.core.composewidget.dialog.first_charge.FirstChargeDialogFragment) yu.d_2.a(this));
        }
    }

    @Override
    public final Object U() {
        return componentManager().U();
    }

    @Override
    public Context getContext() {
        // Returns null while detached unless isHiltContext was set on an earlier attach.
        if (super.getContext() == null && !isHiltContext) {
            return null;
        }
        initContextWrapper();
        return baseContext;
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return uu.a_2.b(this, super.getDefaultViewModelProviderFactory());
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
        // Views inflated by this fragment use a clone of the inflater, not the one super returned.
        return inflater.cloneInContext(f_2.c(inflater, this));
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Holds on first attach, or when the cached wrapper belongs to this same activity. A
        // fragment re-attached to another activity fails here.
        yu.c_2.c(
                baseContext == null || f_2.d(baseContext) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments should not be"
                        + " retained.");
        initContextWrapper();
        injectOnce();
    }
}
