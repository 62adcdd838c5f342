/*
 * Gives MoreActivityListActivity Hilt field injection and a Hilt-backed ViewModel factory. The
 * constructor registers a context-available listener, and that callback calls inject. inject asks
 * the lazily built component for its MoreActivityListActivityInjector and passes this activity in.
 * The component manager is created once under a lock, and generatedComponent reuses it for every
 * later lookup.
 */
package com.km.tim.ui.activity;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.lifecycle.ViewModelProvider;

import com.km.core.base.BasicActivity;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_MoreActivityListActivity extends BasicActivity implements GeneratedComponentManager<Object> {

    /**
     * Registering the listener in the constructor, before onCreate, lets ComponentActivity fire it
     * at the start of super.onCreate, so the injected fields are already set when a subclass's
     * onCreate goes on.
     */
    Hilt_MoreActivityListActivity() {
        registerContextListener();
    }

    /**
     * Volatile, so a thread that skips the lock still sees a fully built manager.
     */
    private volatile ActivityComponentManager componentManager;
    private final Object componentManagerLock = new Object();
    /**
     * Limits inject to a single run per instance.
     */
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
            ((MoreActivityListActivityInjector) generatedComponent()).injectMoreActivityListActivity(UnsafeCasts.unsafeCast(this));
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
