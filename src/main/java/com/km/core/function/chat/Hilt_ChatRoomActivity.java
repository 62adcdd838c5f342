/*
 * Connects ChatRoomActivity to a Hilt activity component. The constructor registers a
 * context-available listener. When that listener fires, inject() fetches the lazily created
 * component, casts it to ChatRoomActivityInjector and fills the activity's members once. The
 * default view model factory is replaced by one that DefaultViewModelFactories builds around the
 * superclass factory.
 */
package com.km.core.function.chat;

import android.content.Context;

import androidx.lifecycle.ViewModelProvider;

import com.km.core.base.BasicActivity;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import androidx.activity.contextaware.OnContextAvailableListener;

public abstract class Hilt_ChatRoomActivity extends BasicActivity implements GeneratedComponentManagerHolder {

    /**
     * Set once, by componentManager(). It is volatile so that the unlocked null check sees a fully
     * built manager.
     */
    private volatile ActivityComponentManager componentManager;

    private final Object componentLock = new Object();

    /**
     * Never reset, so repeated context callbacks inject only once.
     */
    private boolean injected = false;

    Hilt_ChatRoomActivity() {
        super();
        // Registering in the constructor puts the listener in place before the activity's context
        // arrives.
        registerContextListener();
    }

    public final ActivityComponentManager componentManager() {
        // Double-checked locking: the outer check skips the lock once the manager exists, and the
        // inner check prevents a second manager when two threads race.
        if (componentManager == null) {
            synchronized (componentLock) {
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

    // Members are injected only once, when the context first becomes available.
    protected void inject() {
        if (!injected) {
            // Set first, so the body runs at most once even if the cast or the injection fails.
            injected = true;
            // This cast throws ClassCastException unless the generated component implements
            // ChatRoomActivityInjector.
            ChatRoomActivityInjector injector = ((ChatRoomActivityInjector) generatedComponent());
            injector.injectChatRoomActivity((ChatRoomActivity) UnsafeCasts.unsafeCast(this));
        }
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // The superclass factory is passed in as the delegate for the factory that is returned.
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    private void registerContextListener() {
        addOnContextAvailableListener(new OnContextAvailableListener() {
            @Override
            public void onContextAvailable(Context context) {
                // Can run on every context callback. Only the first call does any work.
                inject();
            }
        });
    }
}
