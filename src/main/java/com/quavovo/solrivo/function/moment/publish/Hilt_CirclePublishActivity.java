/*
 * Base activity that hooks CirclePublishActivity into Hilt dependency injection. The constructor
 * registers a context-available listener, so inject() runs as soon as the activity receives its
 * context. inject() builds the ActivityComponentManager lazily, fetches the component, casts it to
 * CirclePublishActivityInjector and passes this activity to it. The default ViewModel factory is
 * wrapped by Hilt so that view models requested from this activity can receive injected
 * dependencies.
 */
package com.quavovo.solrivo.function.moment.publish;

import android.content.Context;

import androidx.lifecycle.ViewModelProvider;

import com.km.core.base.BasicActivity;

import androidx.activity.contextaware.OnContextAvailableListener;

import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

import dagger.hilt.android.internal.managers.ActivityComponentManager;

public abstract class Hilt_CirclePublishActivity extends BasicActivity implements GeneratedComponentManager {
  /**
   * Volatile so that the double-checked null test in componentManager() sees a fully built manager
   * when another thread created it.
   */
  private volatile ActivityComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  /**
   * Guards inject() so that members are injected at most once per instance, however often the
   * listener fires.
   */
  private boolean injected = false;

  Hilt_CirclePublishActivity() {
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
      ((CirclePublishActivityInjector) generatedComponent()).injectCirclePublishActivity((CirclePublishActivity) UnsafeCasts.unsafeCast(this));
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
