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
 * Hilt base for RoomNoticeDlalogFragment. RoomNoticeCallback injects it once, on first attach.
 */
public abstract class Hilt_RoomNoticeDlalogFragment extends CenterDialogFragment implements b_2 {
    private ContextWrapper contextWrapper;
    private boolean contextAvailable;
    private volatile f_2 componentManager;
    private final Object componentLock = new Object();
    private boolean injected = false;

    /**
     * Only the first call builds the wrapper. Later calls keep it, even if the fragment's context
     * has since changed.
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
                // Second null check under the lock: together with the volatile field, at most one
                // component manager is created.
                if (this.componentManager == null) {
                    this.componentManager = createComponentManager();
                }
            }
        }
        return this.componentManager;
    }

    @Override
    public Context getContext() {
        // Before attach this returns null, unless initContext already found a usable context.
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
            // The flag is set before injecting, so the two onAttach overloads together inject at
            // most once.
            this.injected = true;
            ((RoomNoticeCallback) U()).inject((RoomNoticeDlalogFragment) d_2.a(this));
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
        // Read before initContext fills it. The check demands that an existing wrapper belong to
        // this same activity.
        ContextWrapper contextWrapper = this.contextWrapper;
        c_2.c(contextWrapper == null || f_2.d(contextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initContext();
        injectOnce();
    }
}
