/*
 * Wraps the context, layout inflater and view-model factory of this EndDialogFragment subclass
 * through Hilt's FragmentComponentManager. Each onAttach overload builds the context wrapper
 * before injecting. The component manager behind generatedComponent is created on first use and
 * reused afterwards. getContext and onGetLayoutInflater return wrappers built around this
 * fragment, and injection reaches the app.live.recommend LiveRoomRecCallback, which the generated
 * component must implement.
 */
package com.km.core.function.chat.ui.widgets.recommend_room;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import com.km.core.dialog.base.EndDialogFragment;

import app.live.recommend.LiveRoomRecCallback;

import dagger.hilt.android.flags.FragmentGetContextFix;

import dagger.hilt.android.internal.managers.FragmentComponentManager;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

/**
 * Hilt base for LiveRoomRecDlgFragment. LiveRoomRecCallback.injectLiveRoomRecDlgFragment receives it once,
 * on first attach.
 */
public abstract class Hilt_LiveRoomRecDlgFragment extends EndDialogFragment implements GeneratedComponentManagerHolder {
    private ContextWrapper contextWrapper;
    private boolean contextAvailable;
    private volatile FragmentComponentManager componentManager;
    private final Object componentLock = new Object();
    private boolean injected = false;

    /**
     * The first call fixes the wrapper from the host context and records contextAvailable. Later
     * calls change nothing, even after a new attach.
     */
    private void initContext() {
        if (this.contextWrapper == null) {
            this.contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            this.contextAvailable = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    /**
     * Double-checked locking: the unsynchronized read is fast once the manager exists, and the
     * locked re-check stops two racing threads from each creating one. The volatile field
     * publishes the finished object.
     */
    public final FragmentComponentManager componentManager() {
        if (this.componentManager == null) {
            synchronized(this.componentLock) {
                if (this.componentManager == null) {
                    this.componentManager = createComponentManager();
                }
            }
        }
        return this.componentManager;
    }

    @Override
    public Context getContext() {
        // Before the first initContext the flag is false, so this returns null. After detach it
        // returns the stale wrapper only if the flag came back true.
        if (super.getContext() == null && !this.contextAvailable) {
            return null;
        }
        initContext();
        return this.contextWrapper;
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Hilt's fragment factory is layered over the superclass factory, which stays available as
        // the default it receives.
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    protected FragmentComponentManager createComponentManager() {
        return new FragmentComponentManager(this);
    }

    protected void injectOnce() {
        if (!this.injected) {
            // Set before the callback so both onAttach paths reach injectLiveRoomRecDlgFragment only once.
            this.injected = true;
            ((LiveRoomRecCallback) generatedComponent()).injectLiveRoomRecDlgFragment((LiveRoomRecDlgFragment) UnsafeCasts.unsafeCast(this));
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
        // Cloning with a wrapped context means views inflated for this dialog resolve their
        // context through this fragment.
        return result.cloneInContext(FragmentComponentManager.createContextWrapper(result, this));
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper contextWrapper = this.contextWrapper;
        // A wrapper left from an earlier attach must resolve to the same activity, since it is
        // never rebuilt; a mismatch throws IllegalStateException before injection runs.
        Preconditions.checkState(contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initContext();
        injectOnce();
    }
}
