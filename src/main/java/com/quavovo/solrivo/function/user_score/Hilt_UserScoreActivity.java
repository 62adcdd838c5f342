/*
 * Base class for UserScoreActivity that performs Hilt field injection. One
 * ActivityComponentManager is created on first use and cached. Its generated component is cast to
 * UserScoreInjector and injects the activity from a context-available listener registered in the
 * constructor, at most once per instance. The default ViewModel factory is wrapped by Hilt's
 * activity factory.
 */
package com.quavovo.solrivo.function.user_score;

import android.content.Context;

import androidx.lifecycle.ViewModelProvider;

import com.km.core.base.BasicActivity;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

public abstract class Hilt_UserScoreActivity extends BasicActivity implements dagger.hilt.internal.GeneratedComponentManagerHolder {
    /**
     * Marked volatile so the double-checked creation in componentManager publishes a fully built
     * manager to other threads.
     */
    private volatile dagger.hilt.android.internal.managers.ActivityComponentManager componentManager;

    private final Object componentLock = new Object();

    /**
     * Guards injectActivity so repeated context-available callbacks inject only once.
     */
    private boolean injected = false;

    Hilt_UserScoreActivity() {
        super();
        registerContextListener();
    }

    private void registerContextListener() {
        addOnContextAvailableListener(new androidx.activity.contextaware.OnContextAvailableListener() {
            @Override
            public void onContextAvailable(Context context) {
                injectActivity();
            }
        });
    }

    public final dagger.hilt.android.internal.managers.ActivityComponentManager componentManager() {
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = createComponentManager();
                }
            }
        }
        return componentManager;
    }

    protected dagger.hilt.android.internal.managers.ActivityComponentManager createComponentManager() {
        return new dagger.hilt.android.internal.managers.ActivityComponentManager(this);
    }

    protected void injectActivity() {
        // Both casts are unchecked: the component must implement UserScoreInjector and this object
        // must be a UserScoreActivity, or a ClassCastException follows.
        if (!injected) {
            injected = true;
            ((UserScoreInjector) generatedComponent()).injectUserScoreActivity(((UserScoreActivity) dagger.hilt.internal.UnsafeCasts.unsafeCast(this)));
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
