package com.km.core.function.relationship;

/**
 * Holds the fully qualified class name of the friend value view model.
 */
public final class FriendValueViewModelName {
  public static String getClassName() {
    // Must equal the view model's real class name; renaming it needs this string updated.
    return "com.km.core.function.relationship.FriendValueViewModel";
  }
}
