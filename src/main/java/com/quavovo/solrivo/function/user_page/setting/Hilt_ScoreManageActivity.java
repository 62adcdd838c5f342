/*
 * Gives ScoreManageActivity Hilt member injection and a Hilt-aware default view-model factory. A
 * listener added in the constructor calls inject() once the activity's context is available.
 * inject() reads the component from a lazily built ActivityComponentManager, casts it to
 * ScoreManageActivityInjector and injects the activity at most once.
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

public abstract class Hilt_ScoreManageActivity extends BasicActivity implements GeneratedComponentManagerHolder {
    /**
     * Volatile so a manager written inside the lock is fully seen by the lock-free read in
     * componentManager().
     */
    private volatile ActivityComponentManager componentManager;

    private final Object componentManagerLock = new Object();

    /**
     * Set on the first inject() call so that later calls skip injection.
     */
    private boolean injected = false;

    Hilt_ScoreManageActivity() {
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
     * Checks null both outside and inside the lock, so only the first caller creates the manager.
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
            
            // Works only when the component implements ScoreManageActivityInjector, and otherwise
            // throws ClassCastException.
            ScoreManageActivityInjector injector = (ScoreManageActivityInjector) generatedComponent();

            injector.injectScoreManageActivity(
                                        (ScoreManageActivity) UnsafeCasts.unsafeCast(this));
        }
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Wraps the superclass factory: Hilt builds the view models it knows about, and the rest
        // fall back to super's factory.
        return DefaultViewModelFactories.getActivityFactory(this,
                                super.getDefaultViewModelProviderFactory());
    }
}
