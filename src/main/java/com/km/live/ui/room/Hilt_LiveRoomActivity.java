/*
 * Dagger Hilt base for LiveRoomActivity on BaseLiveRoomActivity. The constructor registers an
 * OnContextAvailableListener, so injection runs when the activity's context becomes available. It
 * does not run at construction. Injection casts the lazily created ActivityComponentManager
 * component to LiveRoomActivityInjector and runs once, guarded by the injected flag. The default
 * ViewModel factory is wrapped so ViewModels can be resolved through the component.
 */
package com.km.live.ui.room;

import android.content.Context;

import androidx.lifecycle.ViewModelProvider;

import com.km.live.ui.room.base.BaseLiveRoomActivity;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import androidx.activity.contextaware.OnContextAvailableListener;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_LiveRoomActivity extends BaseLiveRoomActivity implements GeneratedComponentManagerHolder {
    /**
     * Volatile for the unlocked first check in componentManager().
     */
    private volatile ActivityComponentManager componentManager;

    private final Object componentLock = new Object();

    /**
     * Guards against repeat injection if the context-available callback fires more than once.
     */
    private boolean injected = false;

    Hilt_LiveRoomActivity() {
      super();
      // Only registers the listener; no component is built and nothing is injected at this point.
      initInjection();
    }

    private void initInjection() {
        addOnContextAvailableListener(new OnContextAvailableListener() {
          @Override
          public void onContextAvailable(Context context) {
            // The first callback injects; later callbacks return at the injected check.
            injectIfNeeded();
          }
        });
    }

    /**
     * Get the manager for generating and providing the component.
     */
    public final ActivityComponentManager componentManager() {
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = createComponentManager();
                }
            }
        }
        return componentManager;
    }

    /**
     * Creates the component manager. This method can be overriden to change the creation behavior.
     */
    protected ActivityComponentManager createComponentManager() {
        // Builds a manager for this activity; componentManager() calls it at most once per
        // instance.
        return new ActivityComponentManager(this);
    }

    protected void injectIfNeeded() {
        if (!injected) {
            injected = true;
            ((LiveRoomActivityInjector) generatedComponent()).injectLiveRoomActivity((LiveRoomActivity) UnsafeCasts.unsafeCast(this));
        }
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    /**
     * 我们需要把defaultViewModelProviderFactory 傳給當前的Activity.
     */
    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
      // Falls back to BaseLiveRoomActivity's own default factory.
      return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }
}
