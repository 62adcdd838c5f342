package com.km.core.function.relationship;

import keyprovider.ViewModelKeyProvider;

import viewmodelkey.ViewModelKeyHelper;

/**
 * Provides the key of the friend value view model.
 */
public final class FriendValueViewModelKeyProvider implements ViewModelKeyProvider {
  public static String getViewModelKey() {
    // The key is derived from the class name string, so both must change together.
    return ViewModelKeyHelper.keyFor(FriendValueViewModelName.getClassName());
  }
}
