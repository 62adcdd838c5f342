package com.quavovo.solrivo.function.make_friends;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import vu.f_2;

import yu.b_2;
import yu.c_2;
import yu.d_2;

/**
 * Base for MakeFriendsFragment. It wraps the fragment's context, injects on attach, and routes
 * view model creation through uu.a_2.
 */
public abstract class Hilt_MakeFriendsFragment extends Fragment implements b_2 {

    private ContextWrapper componentContext;
    private boolean injected;

    Hilt_MakeFriendsFragment() {
    }

    /**
     * Builds the wrapper only the first time. A later call keeps the first wrapper even if the
     * base context has changed.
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
        // Both onAttach overloads call inject(). This flag makes the second call do nothing.
        if (!injectedFlag) {
            injectedFlag = true;
            ((MakeFriendsFragmentInjector) U()).injectFragment(((MakeFriendsFragment) d_2.a(this)));
        }
    }

    @Override
    public final Object U() {
        return getComponentManager().U();
    }

    @Override
    public Context getContext() {
        // Before attach there is no base context, so this returns null. Once the flag from
        // initContext is set, the wrapper is still returned after the base context is gone.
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
        // super runs first so that super.getContext() is set before initContext wraps it.
        super.onAttach(context);
        initContext();
        inject();
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // The inflater is cloned around a context built for this fragment, so views inflated from
        // it do not get the plain activity context.
        return inflater.cloneInContext(f_2.c(inflater, this));
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Fails when the fragment is reattached to a different activity. The wrapper is built only
        // once, so it would still point at the old one.
        c_2.c(componentContext == null || f_2.d(componentContext) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initContext();
        inject();
    }
}
