/*
 * Base for the red packet record activity that hooks it into Hilt injection. The constructor
 * registers a context-available listener, so injectIfNecessary runs as soon as the activity has a
 * context. At that point it casts the lazily built component to RedPacketRecordActivityInjector
 * and injects the activity at most once. The component manager is created under a lock on first
 * use, and the default view model factory is routed through DefaultViewModelFactories.
 */
package com.km.core.function.room_common.red_packet.ui;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.lifecycle.ViewModelProvider;

import com.km.core.base.BasicActivity;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_RedPacketRecordActivity extends BasicActivity implements GeneratedComponentManager<Object> {
    private volatile ActivityComponentManager componentManager;
    private final Object componentLock;
    private boolean injected;

    Hilt_RedPacketRecordActivity() {
        this.componentLock = new Object();
        this.injected = false;
        // Registering in the constructor puts the listener in place before the context becomes
        // available during onCreate, so injection happens before subclass code there runs.
        setupContextListener();
    }

    private void setupContextListener() {
        addOnContextAvailableListener(new OnContextAvailableListener() {
            @Override // androidx.activity.contextaware.OnContextAvailableListener
            public void onContextAvailable(Context context) {
                Hilt_RedPacketRecordActivity.this.injectIfNecessary();
            }
        });
    }

    @Override // dagger.hilt.internal.GeneratedComponentManager
    public final Object generatedComponent() {
        return getComponentManager().generatedComponent();
    }

    protected ActivityComponentManager createComponentManager() {
        return new ActivityComponentManager(this);
    }

    public final ActivityComponentManager getComponentManager() {
        // Double-checked: the volatile field is read first, then checked again under
        // componentLock, so only one manager is ever created.
        if (this.componentManager == null) {
            synchronized (this.componentLock) {
                if (this.componentManager == null) {
                    this.componentManager = createComponentManager();
                }
            }
        }
        return this.componentManager;
    }

    @Override // androidx.activity.ComponentActivity, androidx.lifecycle.HasDefaultViewModelProviderFactory
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }

    protected void injectIfNecessary() {
        if (!this.injected) {
            // The flag is set first, so a repeated callback never injects twice. The cast requires
            // the component to implement RedPacketRecordActivityInjector.
            this.injected = true;
            ((RedPacketRecordActivityInjector) generatedComponent()).injectRedPacketRecordActivity((RedPacketRecordActivity) UnsafeCasts.unsafeCast(this));
        }
    }
}
