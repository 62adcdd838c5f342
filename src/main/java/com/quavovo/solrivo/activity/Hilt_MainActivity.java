/*
 * Base for MainActivity that injects its members through Hilt. The constructor registers a
 * context-available listener; when it fires, injectActivity asks the lazily built activity
 * component to inject MainActivity, once per instance. It also wraps the default ViewModel factory
 * with Hilt's activity factory.
 */
package com.quavovo.solrivo.activity;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.lifecycle.ViewModelProvider;

import com.km.core.base.BasicActivity;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_MainActivity extends BasicActivity implements GeneratedComponentManager<Object> {
  /**
   * Volatile, and used with the lock below for double-checked lazy creation, so concurrent callers
   * share one manager.
   */
  private volatile ActivityComponentManager componentManager;
  private final Object componentManagerLock = new Object();
  private boolean injected = false;
  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }
  protected ActivityComponentManager createComponentManager() {
    return new ActivityComponentManager(this);
  }
  public final ActivityComponentManager componentManager() {
    if (componentManager == null) {synchronized (componentManagerLock) {if (componentManager == null) {componentManager = createComponentManager();} }}
    return componentManager;
  }
  protected void injectActivity() {
    // The flag limits injection to a single run per instance.
    if (!injected) {
      injected = true;
      ((MainActivityInjector) generatedComponent()).injectMainActivity(UnsafeCasts.<MainActivity>unsafeCast(this));
    }
  }
  private void registerContextListener() {
    addOnContextAvailableListener(new OnContextAvailableListener(){
      @Override
      public void onContextAvailable(Context context) {
        injectActivity();
      }
    });
  }
  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
  }
  Hilt_MainActivity() {
    super();
    // Registered in the constructor, so injection runs as soon as the activity's context becomes
    // available during super.onCreate.
    registerContextListener();
  }
}
