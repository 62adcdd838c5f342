package com.km.live.ui.notice;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import injector.LiveRoomNoticeDlalogInjector;

import com.km.core.dialog.base.CenterDialogFragment;

import ru.a_2;

import vu.f_2;

import yu.b_2;
import yu.c_2;
import yu.d_2;

/**
 * Base for LiveRoomNoticeDlalogFragment on CenterDialogFragment; injection happens once, on
 * whichever onAttach runs first.
 */
public abstract class Hilt_LiveRoomNoticeDlalogFragment extends CenterDialogFragment implements b_2 {
    private volatile f_2 componentManager;

    private final Object componentLock = new Object();

    private ContextWrapper componentContext;

    private boolean contextFromBase;

    private boolean injected = false;

    @Override
    public Context getContext() {
        // While detached, returns null unless contextFromBase was recorded when the wrapper was
        // first built.
        if (super.getContext() == null && !contextFromBase) {
            return null;
        }
        initContextWrapper();
        return componentContext;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        initContextWrapper();
        injectIfNeeded();
    }

    private void initContextWrapper() {
        if(this.componentContext == null) {
            // Created on the first call only; the check in onAttach(Activity) relies on this
            // wrapper staying fixed.
            this.componentContext = f_2.b(super.getContext(), this);
            this.contextFromBase = a_2.a(super.getContext());
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper componentContext = this.componentContext;
        // Throws if the fragment is attached again to a different activity than the one the
        // wrapper holds.
        c_2.c(componentContext == null || f_2.d(componentContext) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initContextWrapper();
        injectIfNeeded();
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        return inflater.cloneInContext(f_2.c(inflater, this));
    }

    @Override
    public final Object U() {
        return componentManager().U();
    }

    public final f_2 componentManager() {
        if (componentManager == null) {
            // Lock is held only until the volatile field is set; afterward reads skip
            // synchronization.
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
    protected f_2 createComponentManager() {
        return new f_2(this);
    }

    protected void injectIfNeeded() {
        if (!injected) {
            // Flag goes up before inject, so nested onAttach calls cannot inject twice.
            injected = true;
            ((LiveRoomNoticeDlalogInjector) U()).inject((LiveRoomNoticeDlalogFragment) d_2.a(this));
        }
    }

    /**
     * 我们需要把defaultViewModelProviderFactory 傳給當前的Fragment.
     */
    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return uu.a_2.b(this, super.getDefaultViewModelProviderFactory());
    }
}
