package com.quavovo.solrivo.function.user_page;


import dagger.internal.Preconditions;

/**
 * Key for {@link UserPageViewModel}.
 */
public final class UserPageViewModelKeyProvider {
  /**
   * The key is derived from the class-name string, so it changes whenever that string changes.
   */
  public static String getViewModelKey() {
    return Preconditions.checkNotNullFromProvides(UserPageViewModelName.getViewModelClassName());
  }
}
