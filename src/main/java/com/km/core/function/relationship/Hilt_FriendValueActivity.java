/*
 * Connects this activity to Hilt injection. Its constructor registers a context-available
 * listener, and that listener asks the lazily built ActivityComponentManager's component, cast to
 * FriendValueActivityInjector, to inject the FriendValueActivity subclass. The listener fires from
 * onCreate, so injected fields are set once the subclass's super.onCreate call returns.
 */
package com.km.core.function.relationship;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.lifecycle.ViewModelProvider;

import com.km.core.base.BasicActivity;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;

import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_FriendValueActivity extends BasicActivity implements GeneratedComponentManager {
  private volatile ActivityComponentManager componentManager;
  private final Object componentLock = new Object();

  private boolean injected = false;

  Hilt_FriendValueActivity() {
    super();
    // Registering in the constructor ensures the listener exists before the framework first makes
    // the context available.
    registerContextListener();
  }

  private void registerContextListener() {
    addOnContextAvailableListener(new OnContextAvailableListener() {
      @Override
      public void onContextAvailable(Context context) {
        inject();
      }
    });
  }

  public final ActivityComponentManager componentManager() {
    if (componentManager == null) {
      synchronized (componentLock) {
        // Rechecked under the lock so that racing threads create only one manager.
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

  /**
   * Injects this activity through the generated component, only once.
   */
  protected void inject() {
    if (!injected) {
      // Setting the flag first makes repeated context callbacks skip injection.
      injected = true;
      ((FriendValueActivityInjector) generatedComponent()).injectFriendValueActivity(UnsafeCasts.<FriendValueActivity>unsafeCast(this));
    }
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // Wraps the default factory so Hilt can build view models, passing the framework's own factory
    // as the delegate.
    return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
  }
}
