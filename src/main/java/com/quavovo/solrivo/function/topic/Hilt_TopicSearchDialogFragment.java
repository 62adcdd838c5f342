/*
 * Base dialog fragment that links TopicSearchDialogFragment to Hilt injection. On attach, it first
 * wraps the host context once and then injects members through the fragment component cast to
 * TopicSearchDialogFragmentInjector. The wrapper is returned from getContext() and used to clone
 * the layout inflater, so code running in this fragment resolves dependencies through its
 * component. The component manager is built lazily with double-checked locking. View models come
 * from a Hilt-wrapped default factory.
 */
package com.quavovo.solrivo.function.topic;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.flags.FragmentGetContextFix;

import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

import dagger.hilt.android.internal.managers.FragmentComponentManager;

public abstract class Hilt_TopicSearchDialogFragment extends DialogFragment implements GeneratedComponentManager {
  private ContextWrapper componentContext;

  /**
   * Taken from the host context when the wrapper is first built; when true, getContext() returns
   * the retained wrapper even after the fragment is detached.
   */
  private boolean disableGetContextFix;

  private volatile FragmentComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  private boolean injected = false;

  Hilt_TopicSearchDialogFragment() {
  }

  private void initContextOnce() {
    // Both values are set only on the first call; later attaches keep the original wrapper, which
    // onAttach(Activity) relies on to detect a changed host.
    if (componentContext == null) {
      componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      disableGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  public final FragmentComponentManager componentManager() {
    if (componentManager == null) {
      synchronized (componentManagerLock) {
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

  protected void inject() {
    if (!injected) {
      injected = true;
      ((TopicSearchDialogFragmentInjector) generatedComponent()).injectTopicSearchDialogFragment((TopicSearchDialogFragment) UnsafeCasts.unsafeCast(this));
    }
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  @Override
  public Context getContext() {
    // The base context is null before attach and after detach, so this matches normal fragment
    // behavior unless the flag turns the fix off.
    if (super.getContext() == null && !disableGetContextFix) {
      return null;
    }
    initContextOnce();
    return componentContext;
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    initContextOnce();
    inject();
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle bundle) {
    LayoutInflater inflater = super.onGetLayoutInflater(bundle);
    // The inflater is cloned around a wrapper so that views inflated in this fragment can find its
    // component.
    return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    // The fragment is tied to the first activity it wrapped; attaching to another one throws an
    // IllegalStateException instead of reusing stale injected members.
    Preconditions.checkState(
        componentContext == null
            || FragmentComponentManager.findActivity(componentContext) == activity,
        "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    initContextOnce();
    inject();
  }
}
