/*
 * Base dialog fragment that gives FansListDialogFragment Hilt injection and a component-aware
 * context. On attach it builds a ContextWrapper around the host context once, then injects through
 * the component from a lazily created FragmentComponentManager cast to FansListInjector.
 * getContext() and onGetLayoutInflater() expose wrapped contexts instead of the raw host context,
 * and ViewModels come from Hilt's fragment factory.
 */
package com.km.core.function.fans.fans_group;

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

public abstract class Hilt_FansListDialogFragment  
      extends DialogFragment        
      implements GeneratedComponentManagerHolder {
    
    private volatile FragmentComponentManager componentManager;
    
    
    private final Object componentLock =  new Object();
    
    /**
     * Built once on the first attach and kept afterwards, even after the host context goes away.
     */
    private ContextWrapper componentContext;
    
    // 上下文是否已初始化
    private boolean contextInitialized;
    
    // 注入状态标志
    private boolean injected = false;
    
    Hilt_FansListDialogFragment() {
        
    }

    /**
     * Inside super.onAttach(context), AndroidX calls onAttach(Activity) when the fragment is
     * hosted by an activity, so injection has usually already happened. The calls below then do
     * nothing because of the null and flag guards.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        initContext();
        inject();
        
    }
    
    @Override 
    public Context getContext() {
       
        // Before any attach this returns null. After detach it returns null only when the context
        // fix is enabled (contextInitialized false); otherwise it keeps returning the old wrapper.
        if (super.getContext() == null && !contextInitialized) {
            return null;
        }
        initContext();
        return componentContext;
    }
    
    // 初始化上下文包装器
    private void initContext() {
        if (componentContext == null) {
            componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            // Stores whether the get-context fix is disabled; getContext() reads it to decide what
            // to return once the fragment is detached.
            contextInitialized = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }


    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }
    
    public final FragmentComponentManager componentManager() {
        /*
         * 双重检查锁定确保线程安全   
         * 使用独立锁对象防止间接死锁
         */
        // 获取组件管理器（单例）
        if (componentManager == null) {
            synchronized (componentLock) {  // 使用独立的锁对象
                if (componentManager == null) {
                    componentManager = createComponentManager();
                }
            }
        }
        return componentManager;
    }


    /** 子类可覆写此方法定制组件管理器 */
    protected FragmentComponentManager createComponentManager() {
        return new FragmentComponentManager(this);
    }

    /**
     * 执行依赖注入（确保只执行一次）
     */
    protected void inject() {
        // 完成组件注入 仅执行一次
        if (!injected) {
            // Set first, so a second onAttach path skips injection.
            injected = true;  //防止重复注入

            ((FansListInjector) generatedComponent())
                    .injectFansListDialogFragment((FansListDialogFragment) UnsafeCasts.unsafeCast(this));
        }
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }


    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // 检查是否以不同的 Context 重复 attach
        ContextWrapper wrapper = componentContext;
        // Throws IllegalStateException when an existing wrapper belongs to a different activity,
        // as happens if the instance is reattached to a new host.
        Preconditions.checkState(
                wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity,
                        "onAttach called multiple times with different Context! " +
                        "Hilt Fragments should not be retained.");
        initContext();
        inject();
    }


    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        // A new wrapper is created on each call around the base inflater, rather than reusing
        // componentContext.
        LayoutInflater baseInflater = super.onGetLayoutInflater(savedInstanceState);
        // 使用组件管理器创建的 Context 克隆 Inflater
        return baseInflater.cloneInContext(
                FragmentComponentManager.createContextWrapper(baseInflater, this)
        );
    }
}
