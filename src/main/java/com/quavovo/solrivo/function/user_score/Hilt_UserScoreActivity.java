package com.quavovo.solrivo.function.user_score;

import android.content.Context;

import androidx.lifecycle.ViewModelProvider;

import com.km.core.base.BasicActivity;

import factories.ViewModelFactoryWrapper;

/**
 * Injection base for UserScoreActivity. The component is built lazily once, and fields are
 * injected the first time a context becomes available.
 */
public abstract class Hilt_UserScoreActivity extends BasicActivity implements components.GeneratedComponentHolder {
    private volatile managers.ActivityComponentManager componentManager;

    private final Object componentLock = new Object();

    private boolean injected = false;

    Hilt_UserScoreActivity() {
        super();
        registerContextListener();
    }

    /**
     * Registered in the constructor, so injection happens on the first context-available callback.
     */
    private void registerContextListener() {
        addOnContextAvailableListener(new contextaware.ContextAvailableListener() {
            @Override
            public void onContextAvailable(Context context) {
                injectActivity();
            }
        });
    }

    public final managers.ActivityComponentManager getComponentManager() {
        // Double-checked locking: the volatile field lets later calls skip the lock, and the
        // second check stops two threads from each building a manager.
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = createComponentManager();
                }
            }
        }
        return componentManager;
    }

    protected managers.ActivityComponentManager createComponentManager() {
        return new managers.ActivityComponentManager(this);
    }

    protected void injectActivity() {
        // The flag makes repeated context-available callbacks inject only once.
        if (!injected) {
            injected = true;
            ((UserScoreInjector) generatedComponent()).injectUserScoreActivity(((UserScoreActivity) components.UnsafeCasts.unsafeCast(this)));
        }
    }

    @Override
    public final Object generatedComponent() {
        return getComponentManager().generatedComponent();
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Wraps the default factory instead of replacing it, so the base factory is still used
        // underneath.
        return ViewModelFactoryWrapper.wrap(this, super.getDefaultViewModelProviderFactory());
    }
}
