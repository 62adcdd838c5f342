package com.quavovo.solrivo.function.make_friends.match;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.ViewModelProvider;

import vu.f_2;

import yu.b_2;
import yu.c_2;
import yu.d_2;

/**
 * DialogFragment variant of the same base. It wraps the context, injects once on attach, and
 * routes view model creation through uu.a_2.
 */
public abstract class Hilt_MatchSuccessDlgFragment extends DialogFragment implements b_2 {

    private ContextWrapper componentContext;
    private boolean injected;

    Hilt_MatchSuccessDlgFragment() {
    }

    /**
     * Builds the wrapper only once. Later calls keep it even if the base context changes.
     */
    private void initContext() {
        if (componentContext == null) {
            componentContext = f_2.b(super.getContext(), this);
            injected = ru.a_2.a(super.getContext());
        }
    }

    private volatile f_2 componentManager;
    private final Object componentLock = new Object();
    private boolean injectedFlag = false;

    /** Returns the component manager, creating it once under the lock. */
    public final f_2 getComponentManager() {
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = createComponentManager();
                }
            }
        }
        return componentManager;
    }

    /** Creates the component manager. */
    protected f_2 createComponentManager() {
        return new f_2(this);
    }

    /** Hook to perform injection after the context has been set. */
    protected void inject() {
        // Either onAttach overload can call this, and the flag makes the second call do nothing.
        if (!injectedFlag) {
            injectedFlag = true;
            ((MatchSuccessDlgFragmentInjector) U()).injectFragment(((MatchSuccessDlgFragment) d_2.a(this)));
        }
    }

    @Override
    public final Object U() {
        return getComponentManager().U();
    }

    @Override
    public Context getContext() {
        // Returns null only before attach. Once the flag from initContext is set, the first
        // wrapper is returned even after the base context is gone.
        if (super.getContext() == null && !injected) {
            return null;
        }
        initContext();
        return componentContext;
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return uu.a_2.b(
                this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public void onAttach(Context context) {
        // super first, so super.getContext() is available to initContext.
        super.onAttach(context);
        initContext();
        inject();
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // The dialog's inflater is cloned around this fragment's context, so views inflated from
        // it do not get the activity's.
        return inflater.cloneInContext(f_2.c(inflater, this));
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Rejects reattachment to a different activity, because the wrapper built earlier would
        // still refer to the old one.
        c_2.c(componentContext == null || f_2.d(componentContext) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initContext();
        inject();
    }
}
