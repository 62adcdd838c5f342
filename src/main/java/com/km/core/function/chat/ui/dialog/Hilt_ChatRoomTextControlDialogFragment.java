package com.km.core.function.chat.ui.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.ViewModelProvider;

import ru.a_2;

import vu.f_2;

import yu.b_2;
import yu.c_2;
import yu.d_2;

/**
 * Base for ChatRoomTextControlDialogFragment. It builds the component manager lazily, wraps the
 * host context once, and injects members on attach.
 */
public abstract class Hilt_ChatRoomTextControlDialogFragment extends DialogFragment implements b_2 {
  private ContextWrapper contextWrapper;

  private boolean contextEnabled;

  private volatile f_2 componentManager;

  private final Object componentLock = new Object();

  private boolean injected = false;

  Hilt_ChatRoomTextControlDialogFragment() {
    super();
  }

  private void initContext() {
    // The wrapper is built only once. Later calls keep the first wrapper even if the host context
    // changes.
    if (contextWrapper == null) {
      contextWrapper = f_2.b(super.getContext(), this);
      contextEnabled = a_2.a(super.getContext());
    }
  }

  @Override
  public final Object U() {
    return componentManager().U();
  }

  public final f_2 componentManager() {
    // Double-checked locking. The volatile field lets later calls skip the lock, and the second
    // check inside the lock stops two threads from each creating a manager.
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
    // With no host context yet, this returns null unless an earlier initContext set
    // contextEnabled.
    if (super.getContext() == null && !contextEnabled) {
      return null;
    }
    initContext();
    return contextWrapper;
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return uu.a_2.b(this, super.getDefaultViewModelProviderFactory());
  }

  protected f_2 createComponentManager() {
    return new f_2(this);
  }

  // Members are injected only on the first attach.
  protected void inject() {
    if (!injected) {
      // The flag is set before the injector runs, so an exception thrown by the injector still
      // leaves the instance marked as injected.
      injected = true;
      // The object from U() must implement TextControlCallback, or this cast throws
      // ClassCastException.
      TextControlCallback injector = ((TextControlCallback) U());
      injector.inject((ChatRoomTextControlDialogFragment) d_2.a(this));
    }
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    initContext();

    inject();
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater baseLayoutInflater = super.onGetLayoutInflater(savedInstanceState);
    return baseLayoutInflater.cloneInContext(f_2.c(baseLayoutInflater, this));
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    // A repeated attach must carry the activity that f_2.d gives back for the existing wrapper. A
    // first attach passes because the wrapper is still null.
    c_2.c(contextWrapper == null || f_2.d(contextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    initContext();

    inject();
  }
}
