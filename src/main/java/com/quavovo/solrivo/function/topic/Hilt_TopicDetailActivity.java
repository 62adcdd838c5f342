/*
 * Base activity that connects TopicDetailActivity to Hilt injection. Its constructor registers a
 * context-available listener whose callback runs inject(). inject() obtains the lazily built
 * ActivityComponentManager, takes its component, casts it to TopicDetailActivityInjector and
 * injects this activity's members. The default ViewModel factory is replaced with a Hilt-wrapped
 * one, which lets view models requested from this activity take injected constructor arguments.
 */
package com.quavovo.solrivo.function.topic;

import android.content.Context;

import androidx.lifecycle.ViewModelProvider;

import com.km.core.base.BasicActivity;

import androidx.activity.contextaware.OnContextAvailableListener;

import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

import dagger.hilt.android.internal.managers.ActivityComponentManager;

public abstract class Hilt_TopicDetailActivity extends BasicActivity implements GeneratedComponentManager {
  /**
   * Volatile so that the double-checked locking in componentManager() publishes the manager only
   * once it is fully built.
   */
  private volatile ActivityComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  /**
   * Prevents a second injection if inject() is reached again on the same instance.
   */
  private boolean injected = false;

  Hilt_TopicDetailActivity() {
    _initHiltInternal();
  }

  private void _initHiltInternal() {
    addOnContextAvailableListener(new OnContextAvailableListener() {
      @Override
      public void onContextAvailable(Context context) {
        inject();
      }
    });
  }

  public final ActivityComponentManager componentManager() {
    if (componentManager == null) {
      synchronized (componentManagerLock) {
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

  protected void inject() {
    if (!injected) {
      injected = true;
      ((TopicDetailActivityInjector) generatedComponent()).injectTopicDetailActivity((TopicDetailActivity) UnsafeCasts.unsafeCast(this));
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
