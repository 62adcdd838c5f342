package com.km.core.function.chat;

import android.content.Context;

import androidx.lifecycle.ViewModelProvider;

import com.km.core.base.BasicActivity;

import yu.b_2;
import yu.d_2;

/**
 * Base for ChatRoomActivity. Injection is tied to the context-available callback instead of a
 * lifecycle override.
 */
public abstract class Hilt_ChatRoomActivity extends BasicActivity implements b_2 {

    private volatile vu.a_2 componentManager;

    private final Object componentLock = new Object();

    private boolean injected = false;

    Hilt_ChatRoomActivity() {
        super();
        // Registering in the constructor puts the listener in place before the context first
        // becomes available.
        registerContextListener();
    }

    public final vu.a_2 componentManager() {
        // Double-checked locking. The volatile field lets later calls skip the lock, and the
        // second check inside the lock stops two threads from each creating a manager.
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = createComponentManager();
                }
            }
        }
        return componentManager;
    }

    
    protected vu.a_2 createComponentManager() {
        return new vu.a_2(this);
    }

    // Members are injected only once, when the context first becomes available.
    protected void inject() {
        if (!injected) {
            // The flag is set before the injector runs, so any later callback and any exception
            // from the injector both leave it injected once.
            injected = true;
            ChatRoomActivityInjector injector = ((ChatRoomActivityInjector) U());
            injector.inject((ChatRoomActivity) d_2.a(this));
        }
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return uu.a_2.a(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final Object U() {
        return componentManager().U();
    }

    private void registerContextListener() {
        addOnContextAvailableListener(new g.b_2() {
            @Override
            public void a(Context context) {
                inject();
            }
        });
    }
}
