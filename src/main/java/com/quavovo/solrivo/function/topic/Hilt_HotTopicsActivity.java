/*
 * Base activity that wires HotTopicsActivity into Hilt injection. A listener added in the
 * constructor calls inject() once the activity's context becomes available. That call lazily
 * creates the ActivityComponentManager, asks it for the component, casts the component to
 * HotTopicsActivityInjector and injects this activity's members.
 * getDefaultViewModelProviderFactory() wraps the platform factory so that view models obtained
 * here can receive Hilt-provided dependencies.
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

public abstract class Hilt_HotTopicsActivity extends BasicActivity implements GeneratedComponentManager {
  /**
   * Volatile so that the unlocked first null check in componentManager() never observes a partly
   * constructed manager.
   */
  private volatile ActivityComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  /**
   * Set before the injector call, so a repeated context callback skips a second injection.
   */
  private boolean injected = false;

  Hilt_HotTopicsActivity() {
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
      ((HotTopicsActivityInjector) generatedComponent()).injectHotTopicsActivity((HotTopicsActivity) UnsafeCasts.unsafeCast(this));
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
