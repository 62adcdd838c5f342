/*
 * Connects ChatRoomAnchorRankDlgFragment to a Hilt fragment component. A lazily built
 * FragmentComponentManager provides the component. Either onAttach overload wraps the base context
 * once, then injects the members once through AnchorRankCallback. getContext and the layout
 * inflater return FragmentComponentManager wrappers. The view model factory from
 * DefaultViewModelFactories is built around the superclass default.
 */
package com.km.core.function.chat.ui.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import com.km.core.dialog.base.BottomDialogFragment;

import dagger.hilt.android.flags.FragmentGetContextFix;

import dagger.hilt.android.internal.managers.FragmentComponentManager;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

public abstract class Hilt_ChatRoomAnchorRankDlgFragment extends BottomDialogFragment implements GeneratedComponentManagerHolder {
  /**
   * Built once, by initContext, from the base context at that moment. After that it is kept for
   * the life of the instance.
   */
  private ContextWrapper contextWrapper;

  /**
   * Copied from FragmentGetContextFix.isFragmentGetContextFixDisabled. When it is false,
   * getContext returns null whenever the base context is null.
   */
  private boolean contextEnabled;

  /**
   * Volatile and assigned only under componentLock, so the unlocked null check sees a fully built
   * manager.
   */
  private volatile FragmentComponentManager componentManager;

  private final Object componentLock = new Object();

  /**
   * Never cleared, so a second attach of this instance does not inject again.
   */
  private boolean injected = false;

  private void initContext() {
    // Only the first call builds the wrapper and reads the flag. Later calls keep those values
    // even if the base context has changed.
    if (contextWrapper == null) {
      contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      contextEnabled = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  public final FragmentComponentManager componentManager() {
    // Double-checked locking: the second check inside the lock keeps two racing threads from each
    // creating a manager.
    if (componentManager == null) {
      synchronized (componentLock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  @Override
  public Context getContext() {
    // Before the first attach, the flag is still false and the base context is null, so null is
    // returned instead of building a wrapper.
    if (super.getContext() == null && !contextEnabled) {
      return null;
    }
    // Builds the wrapper if no attach path has built it yet, and does nothing otherwise.
    initContext();
    return contextWrapper;
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // The superclass factory is passed in as the delegate for the returned factory.
    return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }

  /**
   * Runs under the lock at most once. The manager it creates is bound to this fragment.
   */
  protected FragmentComponentManager createComponentManager() {
    return new FragmentComponentManager(this);
  }

  // Members are injected only on the first attach.
  protected void inject() {
    if (!injected) {
      // Set before the component is fetched, so the body runs at most once even if something below
      // fails.
      injected = true;
      // The object from generatedComponent() must implement AnchorRankCallback, or this cast throws
      // ClassCastException.
      AnchorRankCallback injector = ((AnchorRankCallback) generatedComponent());
      // The running fragment must be a ChatRoomAnchorRankDlgFragment for this cast to succeed.
      injector.injectChatRoomAnchorRankDlgFragment((ChatRoomAnchorRankDlgFragment) UnsafeCasts.unsafeCast(this));
    }
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    // If both attach overloads run during one attach, whichever runs second finds the wrapper and
    // the injected flag already set, so these calls do nothing.
    initContext();

    inject();
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater baseLayoutInflater = super.onGetLayoutInflater(savedInstanceState);
    // cloneInContext gives a new inflater, so the base inflater's context is left as it was.
    return baseLayoutInflater.cloneInContext(FragmentComponentManager.createContextWrapper(baseLayoutInflater, this));
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    // A repeated attach must carry the activity that FragmentComponentManager.d gives back for the existing wrapper. A
    // first attach passes because the wrapper is still null.
    Preconditions.checkState(contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    // Reached only after the activity check passes. On a repeated attach, this call and inject()
    // return without doing anything.
    initContext();

    inject();
  }
}
