/*
 * Gives SettingActivity Hilt member injection and a Hilt-aware default view-model factory. The
 * constructor registers a listener, so inject() runs when the activity's context becomes
 * available. inject() fetches the component from a lazily created ActivityComponentManager, casts
 * it to SettingActivityInjector and injects the activity only once.
 */
package com.quavovo.solrivo.function.user_page.setting;

import android.content.Context;

import androidx.lifecycle.ViewModelProvider;

import com.km.core.base.BasicActivity;

import androidx.activity.contextaware.OnContextAvailableListener;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

import dagger.hilt.android.internal.managers.ActivityComponentManager;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_SettingActivity extends BasicActivity implements GeneratedComponentManagerHolder {
    /**
     * Volatile, so the manager built under the lock is safely published to the unlocked check.
     */
    private volatile ActivityComponentManager componentManager;

    private final Object componentManagerLock = new Object();

    /**
     * Marks injection as done before it runs, so any second callback leaves the fields untouched.
     */
    private boolean injected = false;

    Hilt_SettingActivity() {
        registerContextListener();
    }

    private void registerContextListener() {
        addOnContextAvailableListener(new OnContextAvailableListener() {
            @Override
            public void onContextAvailable(Context context) {
                inject();
            }
        });
    }

    /**
     * Double-checked locking: at most one ActivityComponentManager is created and stored.
     */
    public final ActivityComponentManager componentManager() {
        if (componentManager == null) {
            synchronized (componentManagerLock) {
                if (componentManager == null) {
                    componentManager = createComponentManager();
                }
            }
        }

        return componentManager;
    }

    protected ActivityComponentManager createComponentManager() {
        return new ActivityComponentManager(this);
    }

    protected void inject() {
        if (!injected) {
            injected = true;
            
            // The component must implement SettingActivityInjector, or a ClassCastException is
            // thrown here.
            SettingActivityInjector injector = (SettingActivityInjector) generatedComponent();

            injector.injectSettingActivity(
                                        (SettingActivity) UnsafeCasts.unsafeCast(this));
        }
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Hilt's factory serves Hilt view models and passes other requests to the superclass
        // factory.
        return DefaultViewModelFactories.getActivityFactory(this,
                                super.getDefaultViewModelProviderFactory());
    }
}
