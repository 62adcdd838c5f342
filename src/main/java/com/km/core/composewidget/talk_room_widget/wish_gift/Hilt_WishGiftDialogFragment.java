package com.km.core.composewidget.talk_room_widget.wish_gift;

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
 * Base for WishGiftDialogFragment. It builds the component manager lazily, wraps the host context
 * once, and injects members on attach.
 */
public abstract class Hilt_WishGiftDialogFragment extends DialogFragment implements b_2 {
    private volatile f_2 componentManager;

    private final Object componentLock = new Object();
    private ContextWrapper contextWrapper;
    private boolean contextEnabled;
    private boolean injected = false;


    Hilt_WishGiftDialogFragment() {
    }

    private void initContext() {
        // The wrapper is built only once. Later calls keep the first wrapper even if the host
        // context changes.
        if (contextWrapper == null) {
            contextWrapper = f_2.b(super.getContext(), this);
            contextEnabled = ru.a_2.a(super.getContext());
        }
    }

    public final f_2 componentManager() {
        // Double-checked locking. The volatile field lets later calls skip the lock, and the
        // second check inside the lock stops two threads from each creating a manager.
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = createComponentManager();
                }
            }
        }
        return componentManager;
    }


    protected f_2 createComponentManager() {
        return new f_2(this);
    }

    // Members are injected only on the first attach.
    protected void inject() {
        if (!injected) {
            // The flag is set before the injector runs, so an exception thrown by the injector
            // still leaves the instance marked as injected.
            injected = true;
            WishGiftInjector injector = ((WishGiftInjector) U());
            injector.inject((WishGiftDialogFragment) d_2.a(this));
        }
    }

    @Override
    public final Object U() {
        return componentManager().U();
    }

    @Override
    public Context getContext() {
        // With no host context yet, this returns null unless an earlier initContext set
        // contextEnabled.
        if (super.getContext() == null && !contextEnabled) {
            return null;
        }
        initContext();
        return contextWrapper;
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return uu.a_2.b(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        initContext();
        inject();
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater baseLayoutInflater = super.onGetLayoutInflater(savedInstanceState);
        // Views are inflated with a clone whose context comes from f_2.c, not with the base
        // inflater itself.
        return baseLayoutInflater.cloneInContext(f_2.c(baseLayoutInflater, this));
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // A repeated attach must carry the activity that f_2.d gives back for the existing
        // wrapper. A first attach passes because the wrapper is still null.
        c_2.c(
                contextWrapper == null || f_2.d(contextWrapper) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments"
                        + " should not be retained.");

        initContext();
        inject();
    }
}
