/*
 * Base activity that injects ItemPackageActivity through Hilt when its context first becomes
 * available. A listener added in the constructor calls inject(), which reads the generated
 * component from a lazily built ActivityComponentManager, casts it to ItemPackageActivityInjector
 * and passes this activity. Default ViewModel creation goes through Hilt's activity factory, which
 * wraps the inherited one.
 */
package com.km.core.function.item_package;

import android.content.Context;

import androidx.lifecycle.ViewModelProvider;

import com.km.core.base.BasicActivity;

import dagger.hilt.android.internal.managers.ActivityComponentManager;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import androidx.activity.contextaware.OnContextAvailableListener;

public abstract class Hilt_ItemPackageActivity extends BasicActivity implements GeneratedComponentManagerHolder {
    /**
     * volatile because componentManager() reads this field outside the lock.
     */
    private volatile ActivityComponentManager componentManager;
    private final Object componentLock = new Object(); // 同步锁对象

    private boolean injected = false;

    // 构造函数中注册注入回调
    Hilt_ItemPackageActivity() {
        injectOnContextAvailable();
    }

    /**
     * 注册上下文准备就绪时的注入回调
     */
    private void injectOnContextAvailable() {
        addOnContextAvailableListener(new OnContextAvailableListener() {
            @Override
            public void onContextAvailable(Context context) {
                // Resolves to the outer class's inject(); the listener interface declares no such
                // method.
                inject();
            }
        });
    }

    public final ActivityComponentManager componentManager() {
        // 双重检查锁定确保单例线程安全
        if (componentManager == null) {
            synchronized (componentLock) {  // 使用独立的锁对象
                if (componentManager == null) {
                    // Reached at most once per instance because of the recheck under
                    // componentLock.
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
        if (!injected) {
            // Flipped before injection so later calls return immediately, including after an
            // injection that threw.
            injected = true;
            ItemPackageActivityInjector itemPackageActivityInjector = (ItemPackageActivityInjector) generatedComponent();

            // The cast throws ClassCastException if a subclass other than ItemPackageActivity
            // extends this base.
            itemPackageActivityInjector.injectItemPackageActivity((ItemPackageActivity) UnsafeCasts.unsafeCast(this));
        }
    }

    @Override
    public final Object generatedComponent() {
        // 通过组件管理器获取生成的组件实例
        return componentManager().generatedComponent();
    }
    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // 返回包装后的 ViewModel 工厂
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }
}
