package com.km.live.ui.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.ViewModelProvider;

import ru.a_2;

import vu.f_2;

import yu.b_2;
import yu.c_2;
import yu.d_2;

/**
 * Base for LiveNoticeSettingDlgFragment that injects it once on first attach and hands out a
 * wrapped context and inflater.
 */
public abstract class Hilt_LiveNoticeSettingDlgFragment extends DialogFragment implements b_2 {
    private volatile f_2 componentManager;

    private final Object componentLock = new Object();

    private ContextWrapper componentContext;

    private boolean contextFromBase;

    private boolean injected = false;

    Hilt_LiveNoticeSettingDlgFragment() {
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        initContextWrapper();
        injectIfNeeded();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper componentContext = this.componentContext;
        // A repeated attach must come from the same activity as the stored wrapper, because that
        // wrapper is never rebuilt.
        c_2.c(componentContext == null || f_2.d(componentContext) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initContextWrapper();
        injectIfNeeded();
    }

    private void initContextWrapper() {
        if(this.componentContext == null) {
            // Built only once; later attaches reuse this wrapper and the contextFromBase value
            // taken here.
            this.componentContext = f_2.b(super.getContext(), this);
            this.contextFromBase = a_2.a(super.getContext());
        }
    }

    /**
     * Get the manager for generating and providing the component.
     */
    public final f_2 componentManager() {
        // Double-checked locking: the field is volatile, so another thread sees either null or a
        // fully built manager.
        if (componentManager == null) {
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
            // Set before injecting, so when onAttach(Context) and onAttach(Activity) both run the
            // fragment is injected once, and a throwing inject is not retried.
            injected = true;
            ((LiveNoticeSettingDlgInjector) U()).inject((LiveNoticeSettingDlgFragment) d_2.a(this));
        }
    }

    @Override
    public final Object U() {
        return componentManager().U();
    }

    @Override
    public Context getContext() {
        // Returns null while detached unless the first attach set contextFromBase.
        if (super.getContext() == null && !contextFromBase) {
            return null;
        }
        initContextWrapper();
        return componentContext;
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        return inflater.cloneInContext(f_2.c(inflater, this));
    }

    /**
     * 我们需要把defaultViewModelProviderFactory 傳給當前的Fragment.
     */
    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
      return uu.a_2.b(this, super.getDefaultViewModelProviderFactory());
    }
}
