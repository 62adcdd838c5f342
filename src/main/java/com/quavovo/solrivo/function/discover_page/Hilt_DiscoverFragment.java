/*
 * Base fragment that injects DiscoverFragment's dependencies through a lazily created
 * FragmentComponentManager and wraps the fragment's context and layout inflater so that lookups
 * reach the fragment's component. Either onAttach overload creates the context wrapper before
 * injecting, and injectionDone limits injection to once per instance. View models come from Hilt's
 * default factory layered over the standard one.
 */
package com.quavovo.solrivo.function.discover_page;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_DiscoverFragment extends Fragment implements GeneratedComponentManager<Object> {
  private ContextWrapper contextWrapper;
  private boolean usesGlobalContext;
  private volatile FragmentComponentManager componentManager;
  private final Object componentLock = new Object();
  private boolean injectionDone = false;

  Hilt_DiscoverFragment() {
    super();
  }

  @Override
  public Context getContext() {
    // Returns null before attach, and after detach unless the context fix was reported disabled;
    // otherwise it returns the wrapper made on first attach.
    if (super.getContext() == null && !usesGlobalContext) {
      return null;
    }
    ensureContextWrapper();
    return contextWrapper;
  }

  private void ensureContextWrapper() {
    // The wrapper and the flag are computed once, from the first host context seen.
    if (contextWrapper == null) {
      contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      usesGlobalContext = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    ensureContextWrapper();
    injectIfNeeded();
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
  }

  public final FragmentComponentManager getComponentManager() {
    // Double-checked locking; volatile makes the published manager visible to other threads
    // without holding the lock.
    if (componentManager == null) {
      synchronized (componentLock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  protected FragmentComponentManager createComponentManager() {
    return new FragmentComponentManager(this);
  }

  @Override
  public final Object generatedComponent() {
    return getComponentManager().generatedComponent();
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    ContextWrapper wrapper = contextWrapper;
    // A later attach to a different activity fails this check, because the cached wrapper still
    // points at the first activity.
    Preconditions.checkState(wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    ensureContextWrapper();
    injectIfNeeded();
  }

  protected void injectIfNeeded() {
    if (!injectionDone) {
      // Set before injecting, so a repeated attach never injects twice; the cast assumes this
      // instance is a DiscoverFragment.
      injectionDone = true;
      ((DiscoverFragmentInjector) generatedComponent()).injectDiscoverFragment((DiscoverFragment) UnsafeCasts.unsafeCast(this));
    }
  }
}
