/*
 * Base bottom dialog fragment that connects RoomGamesDialogFragment to Hilt injection. Either
 * onAttach overload first wraps the host context and then injects members once, through the
 * fragment component cast to RoomGamesDialogFragmentInjector. getContext() and
 * onGetLayoutInflater() hand out wrapped contexts, so lookups and inflated views go through this
 * fragment's component. The component manager is created lazily under double-checked locking, and
 * view models come from a Hilt-wrapped default factory.
 */
package com.quavovo.solrivo.function.room.games;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import com.km.core.dialog.base.BottomDialogFragment;

import dagger.hilt.android.flags.FragmentGetContextFix;

import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;


import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

import dagger.hilt.android.internal.managers.FragmentComponentManager;

public abstract class Hilt_RoomGamesDialogFragment extends BottomDialogFragment implements GeneratedComponentManager {
  private ContextWrapper componentContext;

  /**
   * Read from the host context when the wrapper is built; when true, getContext() keeps returning
   * the wrapper after detach instead of null.
   */
  private boolean disableGetContextFix;

  private volatile FragmentComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  private boolean injected = false;

  private void initContextOnce() {
    // Only the first call builds the wrapper, and later attaches reuse it, which is why
    // onAttach(Activity) checks that the host activity has not changed.
    if (componentContext == null) {
      componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      disableGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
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

  @Override
  public Context getContext() {
    // After detach the base context is null, so unless the flag disables the fix, this returns
    // null the way a plain fragment would.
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

  protected FragmentComponentManager createComponentManager() {
    return new FragmentComponentManager(this);
  }

  protected void inject() {
    if (!injected) {
      injected = true;
      ((RoomGamesDialogFragmentInjector) generatedComponent()).injectRoomGamesDialogFragment((RoomGamesDialogFragment) UnsafeCasts.unsafeCast(this));
    }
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
    // The clone keeps the inflater's settings but swaps in a wrapper, so views inflated for this
    // fragment can reach its component.
    return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    // A second attach to a different activity would leave the old wrapper and the injected members
    // tied to the wrong host, so this fails fast with an IllegalStateException.
    Preconditions.checkState(
        componentContext == null
            || FragmentComponentManager.findActivity(componentContext) == activity,
        "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    initContextOnce();
    inject();
  }
}
