/*
 * Gives UserPageActivity Hilt member injection and a Hilt-aware default view-model factory. The
 * constructor registers a context-available listener, so inject() runs as soon as the activity has
 * a context. inject() takes the component from the lazily built ActivityComponentManager, casts it
 * to UserPageActivityInjector and hands the activity to it once.
 */
package com.quavovo.solrivo.function.user_page;

import android.content.Context;

import androidx.lifecycle.ViewModelProvider;

import com.km.core.base.BasicActivity;

import androidx.activity.contextaware.OnContextAvailableListener;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

import dagger.hilt.android.internal.managers.ActivityComponentManager;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_UserPageActivity extends BasicActivity implements GeneratedComponentManagerHolder {
    /**
     * Volatile so the unlocked null check in componentManager() sees a manager that another thread
     * has fully built.
     */
    private volatile ActivityComponentManager componentManager;

    private final Object componentManagerLock = new Object();

    /**
     * Set before injecting, so any later context-available callback leaves the fields alone.
     */
    private boolean injected = false;

    Hilt_UserPageActivity() {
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
     * Double-checked locking: the lock is taken only while the manager is still null, and the
     * second check stops two threads from each building one.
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
            
            // The cast holds only if the component implements UserPageActivityInjector, and it
            // fails with a ClassCastException otherwise.
            UserPageActivityInjector injector = (UserPageActivityInjector) generatedComponent();

            injector.injectUserPageActivity(
                                        (UserPageActivity) UnsafeCasts.unsafeCast(this));
        }
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Hilt's factory wraps the superclass factory and falls back to it for view models it does
        // not provide.
        return DefaultViewModelFactories.getActivityFactory(this,
                                super.getDefaultViewModelProviderFactory());
    }
}
