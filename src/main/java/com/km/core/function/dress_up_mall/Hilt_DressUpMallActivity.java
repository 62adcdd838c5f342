/*
 * Base activity that performs Hilt member injection for DressUpMallActivity once its context
 * becomes available. The constructor registers a context listener. When it fires, inject() obtains
 * the component through a lazily created ActivityComponentManager, casts it to DressUpMallInjector
 * and passes this activity, cast to DressUpMallActivity, for injection. The injected flag limits
 * injection to one pass, and the default ViewModel factory is wrapped by Hilt's activity factory.
 */
package com.km.core.function.dress_up_mall;

import android.content.Context;

import androidx.lifecycle.ViewModelProvider;

import com.km.core.base.BasicActivity;

import dagger.hilt.android.internal.managers.ActivityComponentManager;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import androidx.activity.contextaware.OnContextAvailableListener;

public abstract class Hilt_DressUpMallActivity extends BasicActivity implements GeneratedComponentManagerHolder {
    // 确保线程安全的可见性
    private volatile ActivityComponentManager componentManager;
    
    // 同步锁对象
    private final Object componentLock = new Object();
    
    // 注入标志位
    private boolean injected = false;

    // 构造函数直接注册上下文监听器
    Hilt_DressUpMallActivity() {
        // Registered in the constructor so subclasses need not call anything to get injected.
        injectOnContextAvailable();
    }

    /** 注册上下文准备就绪时的注入回调 */
    private void injectOnContextAvailable() {
        addOnContextAvailableListener(new OnContextAvailableListener() {
            @Override
            public void onContextAvailable(Context context) {
                Hilt_DressUpMallActivity.this.inject();
            }
        });
    }

    public final ActivityComponentManager componentManager() {
        // 双重检查锁定确保单例线程安全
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
    protected ActivityComponentManager createComponentManager() {
        return new ActivityComponentManager(this);
    }

    protected void inject() {
        // 确保只注入一次
        if (!injected) {
            // Set before injecting, so a repeated listener call does nothing, and a failed
            // injection is not retried.
            injected = true;
            
            DressUpMallInjector component  = (DressUpMallInjector) generatedComponent();
            // Throws ClassCastException if the runtime class is not a DressUpMallActivity.
            component.injectDressUpMallActivity((DressUpMallActivity) UnsafeCasts.unsafeCast(this));
        }
    }

    @Override
    public final Object generatedComponent() {
        // 委托组件管理器获取实例
        return componentManager().generatedComponent();
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // 包装默认的 ViewModel 工厂
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }
}
