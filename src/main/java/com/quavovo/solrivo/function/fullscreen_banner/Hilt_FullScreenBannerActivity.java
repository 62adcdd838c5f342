package com.quavovo.solrivo.function.fullscreen_banner;

import android.content.Context;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

/**
 * Base for FullScreenBannerActivity. It injects once, when the activity first gets a context, and
 * routes default view model creation through uu.a_2.
 */
public abstract class Hilt_FullScreenBannerActivity extends AppCompatActivity implements yu.b_2 {

    private volatile vu.a_2 componentManager;
    private final Object componentLock = new Object();
    private boolean injected = false;

    Hilt_FullScreenBannerActivity() {
        registerContextListener();
    }

    private void registerContextListener() {
        // Injection runs from the context-available callback and not from the constructor, because
        // the activity has no context while it is being constructed.
        addOnContextAvailableListener(new g.b_2() {
            @Override
            public void a(Context context) {
                inject();
            }
        });
    }

    /** Returns the component manager, creating it once under the lock. */
    public final vu.a_2 getComponentManager() {
        // Double-checked locking. The volatile read lets callers skip the lock once the manager
        // exists, and the second check stops two threads from each creating one.
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = createComponentManager();
                }
            }
        }
        return componentManager;
    }

    /** Creates the component manager. */
    protected vu.a_2 createComponentManager() {
        return new vu.a_2(this);
    }

    /** Hook to perform injection after the context has been set. */
    protected void inject() {
        // Another context-available callback must not inject a second time.
        if (!injected) {
            injected = true;
            ((FullScreenBannerActivityInjector) U()).injectActivity(((FullScreenBannerActivity) yu.d_2.a(this)));
        }
    }

    @Override
    public final Object U() {
        return getComponentManager().U();
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return uu.a_2.a(
                this, super.getDefaultViewModelProviderFactory());
    }
}
