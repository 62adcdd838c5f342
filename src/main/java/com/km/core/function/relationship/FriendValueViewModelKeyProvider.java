package com.km.core.function.relationship;


import dagger.internal.Preconditions;

/**
 * Provides the key of the friend value view model.
 */
public final class FriendValueViewModelKeyProvider {
  public static String getViewModelKey() {
    // The key is derived from the class name string, so both must change together.
    return Preconditions.checkNotNullFromProvides(FriendValueViewModelName.getClassName());
  }
}
