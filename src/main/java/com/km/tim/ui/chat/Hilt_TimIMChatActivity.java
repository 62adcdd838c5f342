/*
 * Adds Hilt field injection to TimIMChatActivity and routes its default ViewModel factory through
 * Hilt. A context-available listener added in the constructor triggers inject. inject fetches the
 * activity component through componentManager, casts it to TimIMChatActivityInjector and injects
 * this instance. The manager is built lazily, then shared by every generatedComponent call.
 */
package com.km.tim.ui.chat;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.lifecycle.ViewModelProvider;

import com.km.core.base.BasicActivity;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_TimIMChatActivity extends BasicActivity implements GeneratedComponentManager<Object> {

    /**
     * Registering at construction makes injection happen when the context first becomes available,
     * at the start of super.onCreate.
     */
    Hilt_TimIMChatActivity() {
        registerContextListener();
    }

    private volatile ActivityComponentManager componentManager;
    private final Object componentManagerLock = new Object();
    private boolean injected = false;

    private void registerContextListener() {
        addOnContextAvailableListener(new OnContextAvailableListener() {
            @Override
            public void onContextAvailable(Context context) {
                inject();
            }
        });
    }

    public final ActivityComponentManager componentManager() {
        // Double-checked locking: the outer test avoids taking the lock once the manager exists,
        // and the inner test keeps two threads from both creating one.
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
        // The flag is set before injecting, so a later context callback leaves the existing fields
        // alone.
        if (!injected) {
            injected = true;
            ((TimIMChatActivityInjector) generatedComponent()).injectTimIMChatActivity(UnsafeCasts.unsafeCast(this));
        }
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }
}
