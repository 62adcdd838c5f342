package com.km.core.composewidget.gift_panel;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.ViewModelProvider;

import ru.a_2;

/**
 * Hilt base for the gift panel. Members are injected exactly once on attach, and context and
 * inflater are wrapped per fragment.
 */
public abstract class Hilt_GiftPanelDialogFragment extends DialogFragment implements yu.b_2 {
    private volatile vu.f_2 componentHolder;

    private final Object componentLock = new Object();
    private ContextWrapper baseContext;
    private boolean isHiltContext;
    private boolean injected = false;

    Hilt_GiftPanelDialogFragment() {}

    private void initContextWrapper() {
        if (baseContext == null) {
            baseContext = vu.f_2.b(super.getContext(), this);
            isHiltContext = a_2.a(super.getContext());
        }
    }

    /**
     * Get the componentManager associated with this fragment, creating it on first use.
     */
    public final vu.f_2 componentManager() {
        // A volatile field with double-checked locking, so concurrent callers share one component
        // manager.
        if (componentHolder == null) {
            synchronized (componentLock) {
                if (componentHolder == null) {
                    componentHolder = createComponentManager();
                }
            }
        }
        return componentHolder;
    }

    protected vu.f_2 createComponentManager() {
        return new vu.f_2(this);
    }

    protected void injectOnce() {
        if (!injected) {
            // Flag set first, so whichever onAttach overload runs second skips injection.
            injected = true;
            ((GiftPanelDialogInjector) U()).inject((GiftPanelDialogFragment) yu.d_2.a(this));
        }
    }

    @Override
    public final Object U() {
        return componentManager().U();
    }

    @Override
    public Context getContext() {
        // While detached, returns null unless an earlier attach marked isHiltContext.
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
        // Inflation uses a clone of the inflater super returned, bound to another context.
        return inflater.cloneInContext(vu.f_2.c(inflater, this));
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Passes on first attach or for the same activity; attaching a kept fragment to a new
        // activity fails.
        yu.c_2.c(
                baseContext == null || vu.f_2.d(baseContext) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments should not be"
                        + " retained.");
        initContextWrapper();
        injectOnce();
    }
}
