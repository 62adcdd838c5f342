package com.km.live.ui.pk.invite;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import invite.NoticeSender;

import com.km.core.dialog.base.BottomDialogFragment;

import ru.a_2;

import vu.f_2;

import yu.b_2;
import yu.c_2;
import yu.d_2;

/**
 * Base for PrileTecInviteDlgFragment on BottomDialogFragment that injects once and supplies a
 * wrapped context and inflater.
 */
public abstract class Hilt_PrileTecInviteDlgFragment extends BottomDialogFragment implements b_2 {
    private volatile f_2 componentManager;

    private final Object componentLock = new Object();

    private ContextWrapper componentContext;

    private boolean contextFromBase;

    private boolean injected = false;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        initContextWrapper();
        injectIfNeeded();
    }


    private void initContextWrapper() {
        if(this.componentContext == null) {
            // Set on the first call only; contextFromBase is captured from the same base context.
            this.componentContext = f_2.b(super.getContext(), this);
            this.contextFromBase = a_2.a(super.getContext());
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper componentContext = this.componentContext;
        // A second attach must carry the activity already held by the wrapper, since the wrapper
        // is not replaced.
        c_2.c(componentContext == null || f_2.d(componentContext) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initContextWrapper();
        injectIfNeeded();
    }

    /**
     * Get the manager for generating and providing the component.
     */
    public final f_2 componentManager() {
        // The volatile read plus a second check under the lock keeps createComponentManager to one
        // call.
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
            // Set first so the paired onAttach callbacks inject only once. The component must
            // implement NoticeSender with an inject for this fragment.
            injected = true;
            ((NoticeSender) U()).inject((PrileTecInviteDlgFragment) d_2.a(this));
        }
    }

    @Override
    public final Object U() {
        return componentManager().U();
    }

    @Override
    public Context getContext() {
        // Returns null while detached unless contextFromBase was set on the first attach.
        if (super.getContext() == null && !contextFromBase) {
            return null;
        }
        initContextWrapper();
        return componentContext;
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // The clone carries the wrapped context, so views inflated here see it instead of the
        // plain one.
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
