/*
 * Hilt base for ChatBubbleActivity. The constructor registers a listener so that injection runs
 * once the activity's context becomes available. inject creates the ActivityComponentManager on
 * first use, casts its component to ChatBubbleActivityCallback, and runs only once per instance.
 * The default view-model factory is routed through Hilt's activity factory.
 */
package com.km.core.function.chat_bubble_page;

import android.content.Context;

import androidx.lifecycle.ViewModelProvider;

import com.km.core.base.BasicActivity;

import dagger.hilt.android.internal.managers.ActivityComponentManager;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import androidx.activity.contextaware.OnContextAvailableListener;

public abstract class Hilt_ChatBubbleActivity extends BasicActivity implements GeneratedComponentManagerHolder {
    private volatile ActivityComponentManager componentManager;
    private final Object componentLock = new Object();
    private boolean injected = false;

    /**
     * Registering in the constructor ensures the listener exists before the context is reported
     * available, so injection cannot miss that event.
     */
    Hilt_ChatBubbleActivity() {
        addContextListener();
    }

    private void addContextListener() {
        addOnContextAvailableListener(new OnContextAvailableListener() {
            @Override
            public void onContextAvailable(Context context) {
                Hilt_ChatBubbleActivity.this.inject();
            }
        });
    }

    public final ActivityComponentManager componentManager() {
        if (this.componentManager == null) {
            synchronized(this.componentLock) {
                // The locked re-check keeps racing threads from creating two managers, and the
                // volatile field publishes the result.
                if (this.componentManager == null) {
                    this.componentManager = createComponentManager();
                }
            }
        }
        return this.componentManager;
    }

    protected ActivityComponentManager createComponentManager() {
        return new ActivityComponentManager(this);
    }

    protected void inject() {
        // The flag makes repeated calls no-ops. The generated component must implement
        // ChatBubbleActivityCallback, or the cast throws ClassCastException.
        if (!this.injected) {
            this.injected = true;
            ((ChatBubbleActivityCallback) generatedComponent()).injectChatBubbleActivity((ChatBubbleActivity) UnsafeCasts.unsafeCast(this));
        }
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // The superclass factory is passed in for Hilt's activity factory to wrap.
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }
}
