package com.km.core.function.chat_bubble_page;

import android.content.Context;

import androidx.lifecycle.ViewModelProvider;

import com.km.core.base.BasicActivity;

import vu.a_2;

import yu.b_2;
import yu.d_2;

/**
 * Hilt base for ChatBubbleActivity. ChatBubbleActivityCallback injects it when its context first
 * becomes available.
 */
public abstract class Hilt_ChatBubbleActivity extends BasicActivity implements b_2 {
    private volatile a_2 componentManager;
    private final Object componentLock = new Object();
    private boolean injected = false;

    /**
     * Package-private, so subclasses must be declared in this package.
     */
    Hilt_ChatBubbleActivity() {
        addContextListener();
    }

    private void addContextListener() {
        // Injection waits for the context-available callback, not the constructor. The injected
        // flag blocks repeat calls.
        addOnContextAvailableListener(new g.b_2() {
            @Override
            public void a(Context context) {
                Hilt_ChatBubbleActivity.this.inject();
            }
        });
    }

    public final a_2 getComponentManager() {
        if (this.componentManager == null) {
            synchronized(this.componentLock) {
                // Rechecked under the lock, so concurrent callers share one component manager.
                if (this.componentManager == null) {
                    this.componentManager = createComponentManager();
                }
            }
        }
        return this.componentManager;
    }

    protected a_2 createComponentManager() {
        return new a_2(this);
    }

    protected void inject() {
        if (!this.injected) {
            this.injected = true;
            ((ChatBubbleActivityCallback) U()).inject((ChatBubbleActivity) d_2.a(this));
        }
    }

    @Override
    public final Object U() {
        return getComponentManager().U();
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return uu.a_2.a(this, super.getDefaultViewModelProviderFactory());
    }
}
