/*
 * Gives PrivacySettingActivity Hilt member injection and a Hilt-aware default view-model factory.
 * The constructor adds a listener that calls inject() when the activity gets its context. inject()
 * pulls the component from a lazily created ActivityComponentManager, casts it to
 * PrivacySettingActivityInjector and injects the activity no more than once.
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

public abstract class Hilt_PrivacySettingActivity extends BasicActivity implements GeneratedComponentManagerHolder {
    /**
     * Volatile so the first, unsynchronized null check in componentManager() never sees a
     * half-built manager.
     */
    private volatile ActivityComponentManager componentManager;

    private final Object componentManagerLock = new Object();

    /**
     * Guards inject(): it is set to true first, so repeated context callbacks do nothing.
     */
    private boolean injected = false;

    Hilt_PrivacySettingActivity() {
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
     * Double-checked locking ensures exactly one manager is created, even when first called from
     * two threads at once.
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
            
            // The component has to implement PrivacySettingActivityInjector, or this cast throws a
            // ClassCastException.
            PrivacySettingActivityInjector injector = (PrivacySettingActivityInjector) generatedComponent();

            injector.injectPrivacySettingActivity(
                                        (PrivacySettingActivity) UnsafeCasts.unsafeCast(this));
        }
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Hilt's activity factory handles Hilt view models and delegates all others to the
        // superclass factory passed here.
        return DefaultViewModelFactories.getActivityFactory(this,
                                super.getDefaultViewModelProviderFactory());
    }
}
