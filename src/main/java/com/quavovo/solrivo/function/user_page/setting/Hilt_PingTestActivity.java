/*
 * Gives PingTestActivity Hilt member injection and a Hilt-aware default view-model factory. A
 * context-available listener, registered in the constructor, triggers inject(). inject() gets the
 * component from a lazily made ActivityComponentManager, casts it to PingTestActivityInjector and
 * injects the activity one time.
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

abstract class Hilt_PingTestActivity extends BasicActivity implements GeneratedComponentManagerHolder {
    /**
     * Volatile, so a manager set under the lock is fully visible to threads that read it without
     * locking.
     */
    private volatile ActivityComponentManager componentManager;

    private final Object componentManagerLock = new Object();

    /**
     * Flipped before injecting, so the listener can fire again without re-injecting.
     */
    private boolean injected = false;

    Hilt_PingTestActivity() {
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
     * The lock is taken only on the first calls, and the inner null check keeps a single manager
     * even if two threads race.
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
            
            // Relies on the component implementing PingTestActivityInjector, and throws
            // ClassCastException if it does not.
            PingTestActivityInjector injector = (PingTestActivityInjector) generatedComponent();

            injector.injectPingTestActivity(
                                        (PingTestActivity) UnsafeCasts.unsafeCast(this));
        }
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // The default factory from super is passed in, so view models that Hilt does not supply
        // are still built by it.
        return DefaultViewModelFactories.getActivityFactory(this,
                                super.getDefaultViewModelProviderFactory());
    }
}
