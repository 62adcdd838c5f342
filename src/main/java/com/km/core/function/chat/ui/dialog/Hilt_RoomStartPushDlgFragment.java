package com.km.core.function.chat.ui.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import com.km.core.dialog.base.CenterDialogFragment;

import ru.a_2;

import vu.f_2;

import yu.b_2;
import yu.c_2;
import yu.d_2;

/**
 * Hilt base for RoomStartPushDlgFragment. RoomStartPushCallback injects it once, the first time it
 * attaches.
 */
public abstract class Hilt_RoomStartPushDlgFragment extends CenterDialogFragment implements b_2 {
    private ContextWrapper contextWrapper;
    private boolean contextAvailable;
    private volatile f_2 componentManager;
    private final Object componentLock = new Object();
    private boolean injected = false;

    /**
     * Runs once per instance. After the wrapper is set, the context stays frozen to the first
     * attach.
     */
    private void initContext() {
        if (this.contextWrapper == null) {
            this.contextWrapper = f_2.b(super.getContext(), this);
            this.contextAvailable = a_2.a(super.getContext());
        }
    }

    @Override
    public final Object U() {
        return getComponentManager().U();
    }

    public final f_2 getComponentManager() {
        if (this.componentManager == null) {
            synchronized(this.componentLock) {
                // Rechecked inside the lock so that two threads cannot each create a component
                // manager.
                if (this.componentManager == null) {
                    this.componentManager = createComponentManager();
                }
            }
        }
        return this.componentManager;
    }

    @Override
    public Context getContext() {
        // Null means not yet attached. Callers then get no context, rather than the wrapper being
        // built too early.
        if (super.getContext() == null && !this.contextAvailable) {
            return null;
        }
        initContext();
        return this.contextWrapper;
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return uu.a_2.b(this, super.getDefaultViewModelProviderFactory());
    }

    protected f_2 createComponentManager() {
        return new f_2(this);
    }

    protected void injectOnce() {
        if (!this.injected) {
            // Marked injected first, so a repeat attach or a nested call skips the inject.
            this.injected = true;
            ((RoomStartPushCallback) U()).inject((RoomStartPushDlgFragment) d_2.a(this));
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        initContext();
        injectOnce();
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater result = super.onGetLayoutInflater(savedInstanceState);
        return result.cloneInContext(f_2.c(result, this));
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Captured before initContext. Reattaching to another activity fails this check instead of
        // reusing the old wrapper.
        ContextWrapper contextWrapper = this.contextWrapper;
        c_2.c(contextWrapper == null || f_2.d(contextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initContext();
        injectOnce();
    }
}
