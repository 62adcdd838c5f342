/*
 * Base dialog fragment that gives ItemPackageDialogFragment Hilt injection. Each onAttach overload
 * first makes a ContextWrapper around the host context, once per instance, then calls inject(),
 * which casts the component from a lazily built FragmentComponentManager to
 * ItemPackageDialogInjector. getContext() puts that wrapper in front of the raw host context, and
 * the layout inflater and ViewModel factory are replaced with Hilt-aware versions.
 */
package com.km.core.function.item_package;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.managers.FragmentComponentManager;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

/**
 * 物品背包对话框的注入基类
 */
public abstract class Hilt_ItemPackageDialogFragment extends DialogFragment implements GeneratedComponentManagerHolder {

    private ContextWrapper componentContext;
    private boolean contextInitialized;
    private volatile FragmentComponentManager componentManager;
    private final Object componentLock = new Object();
    private boolean injected = false;

    /**
     * Package-private constructor, so subclasses must sit in this package.
     */
    Hilt_ItemPackageDialogFragment() {}

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // 检查是否以不同的 Context 重复 attach
        ContextWrapper wrapper = componentContext;
        // A first attach passes because wrapper is null; a later attach whose stored wrapper
        // resolves to another activity throws IllegalStateException.
        Preconditions.checkState(
                wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity,
                        "onAttach called multiple times with different Context! " +
                        "Hilt Fragments should not be retained.");
        initContext();
        inject();
    }

    @Override
    public void onAttach(Context context) {
        // When AndroidX forwards this call to onAttach(Activity), the two calls below find the
        // work already done and return.
        super.onAttach(context);
        initContext();
        inject();
    }

    private void initContext() {
        if (componentContext == null) {
            componentContext = FragmentComponentManager.createContextWrapper(
                    // 调用父类 getContext() 获取原始 Context
                    super.getContext(),
                            // 当前 Fragment 实例
                    this
            );
            // super.getContext() is read again here; the flag only matters to getContext() after
            // the host context becomes null.
            contextInitialized = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    public final FragmentComponentManager componentManager() {
        // The first unlocked check avoids synchronizing on every call once the manager exists.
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
        // Three cases: never attached gives null; attached gives the wrapper; detached gives null
        // unless the fix is disabled, in which case it gives the old wrapper.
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

    /**
     * 子类可覆写此方法定制组件管理器
     */

    protected FragmentComponentManager createComponentManager() {
        return new FragmentComponentManager(this);
    }

    /**
     * 执行依赖注入（确保只执行一次）
     */
    protected void inject() {
        // 完成组件注入 仅执行一次
        if (!injected) {
            // Marked before the call so nested or repeated onAttach invocations do not inject
            // twice.
            injected = true;  //防止重复注入

            // Throws ClassCastException if the generated component does not implement
            // ItemPackageDialogInjector.
            ItemPackageDialogInjector itemPackageDialogInjector= (ItemPackageDialogInjector) generatedComponent();
            itemPackageDialogInjector.injectItemPackageDialogFragment((ItemPackageDialogFragment) UnsafeCasts.unsafeCast(this));


        }
    }


    /**
     * Unlike getContext(), this wraps the base inflater freshly on every call instead of using
     * componentContext.
     */
    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
         /* 首先获取父类的 inflater*/
        LayoutInflater  baseInflater = super.onGetLayoutInflater(savedInstanceState);
        /* 使用组件管理器创建 Context */
        Context contextLayoutInflater =FragmentComponentManager.createContextWrapper(baseInflater, this);

        /* 在该 Context 中克隆当前 Inflater */
        LayoutInflater  cloneLayoutInflater= baseInflater.cloneInContext( contextLayoutInflater);
        // Views inflated through this inflater get the context from FragmentComponentManager.c, not the base
        // inflater's.
        return cloneLayoutInflater;
    }


}
