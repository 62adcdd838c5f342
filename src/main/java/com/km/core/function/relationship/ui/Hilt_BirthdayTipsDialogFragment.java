/*
 * Connects this dialog fragment to Hilt injection. Attaching wraps the host context, builds a
 * FragmentComponentManager on first use, and injects the BirthdayTipsDialogFragment subclass once
 * through a component cast to BirthdayTipsDialogFragmentInjector. Both onAttach overloads take the
 * same path, and getContext returns the cached wrapper instead of the raw host context.
 */
package com.km.core.function.relationship.ui;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;

import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_BirthdayTipsDialogFragment extends DialogFragment
    implements GeneratedComponentManager {
  private ContextWrapper contextWrapper;

  private boolean injected = false;
  private boolean isHiltContext;

  private volatile FragmentComponentManager componentManager;
  private final Object componentLock = new Object();

  Hilt_BirthdayTipsDialogFragment() {
  }

  private void initializeContext() {
    // Only the first call creates the wrapper; later calls, including after a detach and reattach,
    // keep it, and the check in onAttach(Activity) relies on that.
    if (contextWrapper == null) {
      contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), /* fragment = */ this);
      isHiltContext = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  public final FragmentComponentManager componentManager() {
    if (componentManager == null) {
      synchronized (componentLock) {
        // Double-checked locking on componentLock with a volatile field: the unlocked read is the
        // fast path, and this second read keeps one manager per fragment.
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

  /**
   * Injects this fragment through the generated component, only once.
   */
  protected void inject() {
    if (!injected) {
      // Marked before injecting, so nested or repeated onAttach calls never inject twice.
      injected = true;
      ((BirthdayTipsDialogFragmentInjector) generatedComponent()).injectBirthdayTipsDialogFragment(UnsafeCasts.<BirthdayTipsDialogFragment>unsafeCast(this));
    }
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  @Override
  public Context getContext() {
    // Returns null before attach, and also after detach unless FragmentGetContextFix is disabled;
    // when it is disabled, the earlier wrapper is still returned.
    if (super.getContext() == null && !isHiltContext) {
      return null;
    }
    initializeContext();
    return contextWrapper;
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    initializeContext();
    inject();
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    // Cloning with a wrapper bound to this fragment lets views inflated for this dialog look up
    // bindings from the fragment's component.
    return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    Preconditions.checkState(
        contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity,
        "onAttach called multiple times with different Context! Hilt Fragments"
            + " should not be retained.");
    initializeContext();
    inject();
  }
}
