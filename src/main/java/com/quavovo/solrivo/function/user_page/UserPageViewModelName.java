package com.quavovo.solrivo.function.user_page;

/**
 * Holds the class name of {@link UserPageViewModel}.
 */
public final class UserPageViewModelName {
  /**
   * This is a plain string, not a class reference, so it must match UserPageViewModel's package
   * and name exactly.
   */
  public static String getViewModelClassName() {
    return "com.quavovo.solrivo.function.user_page.UserPageViewModel";
  }
}
