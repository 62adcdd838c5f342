/*
 * Makes its activity subclass inject itself once, as soon as the activity has a context. The
 * constructor registers a listener, the listener calls inject, and inject takes the component from
 * a lazily built manager and casts it to FullScreenBannerActivityInjector. The manager is built at
 * most once per activity, under a lock. View model creation goes through a factory that wraps the
 * platform default.
 */
package com.quavovo.solrivo.function.fullscreen_banner;

import android.content.Context;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

/**
 * Base for FullScreenBannerActivity. It injects once, when the activity first gets a context, and
 * routes default view model creation through DefaultViewModelFactories.
 */
public abstract class Hilt_FullScreenBannerActivity extends AppCompatActivity implements dagger.hilt.internal.GeneratedComponentManagerHolder {

    /**
     * Volatile so that a thread which skips the lock still sees a fully assigned manager. It is
     * only written inside componentLock.
     */
    private volatile dagger.hilt.android.internal.managers.ActivityComponentManager componentManager;
    private final Object componentLock = new Object();
    /**
     * Set before the injector call, so a repeated context callback does nothing.
     */
    private boolean injected = false;

    Hilt_FullScreenBannerActivity() {
        registerContextListener();
    }

    private void registerContextListener() {
        addOnContextAvailableListener(new androidx.activity.contextaware.OnContextAvailableListener() {
            @Override
            public void onContextAvailable(Context context) {
                inject();
            }
        });
    }

    /** Returns the component manager, creating it once under the lock. */
    public final dagger.hilt.android.internal.managers.ActivityComponentManager componentManager() {
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    // The second null check inside the lock stops two threads that both saw null
                    // from each creating a manager.
                    componentManager = createComponentManager();
                }
            }
        }
        return componentManager;
    }

    /** Creates the component manager. */
    protected dagger.hilt.android.internal.managers.ActivityComponentManager createComponentManager() {
        return new dagger.hilt.android.internal.managers.ActivityComponentManager(this);
    }

    /** Hook to perform injection after the context has been set. */
    protected void inject() {
        if (!injected) {
            // The flag is set first. The component must implement
            // FullScreenBannerActivityInjector, or this cast throws ClassCastException.
            injected = true;
            ((FullScreenBannerActivityInjector) generatedComponent()).injectFullScreenBannerActivity(((FullScreenBannerActivity) dagger.hilt.internal.UnsafeCasts.unsafeCast(this)));
        }
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // The platform default factory is handed to DefaultViewModelFactories, which wraps it for
        // this activity.
        return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getActivityFactory(
                this, super.getDefaultViewModelProviderFactory());
    }
}
