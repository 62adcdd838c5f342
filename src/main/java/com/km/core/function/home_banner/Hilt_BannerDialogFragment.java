/*
 * Base class that adds Hilt injection to BannerDialogFragment on top of CenterDialogFragment.
 * Either onAttach overload wraps the host context once and then injects through a BannerInjector
 * obtained from a lazily built FragmentComponentManager; the injected flag keeps this to a single
 * pass. getContext() returns the wrapper instead of the host context, and inflated views get a
 * freshly wrapped inflater context.
 */
package com.km.core.function.home_banner;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import com.km.core.dialog.base.CenterDialogFragment;

import dagger.hilt.android.flags.FragmentGetContextFix;

import dagger.hilt.android.internal.managers.FragmentComponentManager;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

public abstract class Hilt_BannerDialogFragment extends CenterDialogFragment implements GeneratedComponentManagerHolder {

    private ContextWrapper componentContext;
    /**
     * True only if FragmentGetContextFix reports the fix disabled; this lets getContext() keep
     * returning the wrapper after detach.
     */
    private boolean contextInitialized;
    private volatile FragmentComponentManager componentManager;
    private final Object componentLock = new Object();
    private boolean injected = false;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper contextWrapper = componentContext;
        // Reattaching a retained instance to another activity fails here with
        // IllegalStateException instead of reusing the old wrapper.
        Preconditions.checkState(
                contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity,
                "onAttach called multiple times with different Context! "
                        + "Hilt Fragments should not be retained.");
        initContext();
        inject();
    }

    @Override
    public void onAttach(Context context) {
        // May reach the Activity overload through super; both paths rely on initContext() and
        // inject() doing nothing on a repeat call.
        super.onAttach(context);
        initContext();
        inject();
    }

    private void initContext() {
        // The wrapper is never rebuilt, so it stays bound to the context seen on the first attach.
        if (componentContext == null) {
            componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            contextInitialized = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    public final FragmentComponentManager componentManager() {
        // Double-checked: the volatile read skips locking once the field is set, and the second
        // check under componentLock keeps createComponentManager() to one call.
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = createComponentManager();
                }
            }
        }
        return componentManager;
    }

    @Override
    public Context getContext() {
        if (super.getContext() == null && !contextInitialized) {
            return null;
        }
        initContext();
        return componentContext;
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    /** 子类可覆写此方法定制组件管理器 */
    protected FragmentComponentManager createComponentManager() {
        return new FragmentComponentManager(this);
    }

    protected void inject() {
        if (!injected) {
            injected = true;
            // Throws ClassCastException here if the component does not implement BannerInjector or
            // the instance is not a BannerDialogFragment.
            BannerInjector component  = (BannerInjector) generatedComponent();
            component.injectBannerDialogFragment((BannerDialogFragment) UnsafeCasts.unsafeCast(this));
        }
    }


    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        /* 首先获取父类的 inflater*/
        LayoutInflater baseInflater  = super.onGetLayoutInflater(savedInstanceState);

        Context contextLayoutInflater=FragmentComponentManager.createContextWrapper(
                baseInflater, this
        );
        /*- 使用组件管理器创建的 Context 克隆当前inflater*/
        return baseInflater.cloneInContext(contextLayoutInflater);
    }

}
