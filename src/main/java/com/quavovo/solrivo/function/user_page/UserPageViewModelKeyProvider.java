package com.quavovo.solrivo.function.user_page;

import keyproviders.ViewModelKeyProvider;

import viewmodelkeys.ViewModelKeyHelper;

/**
 * Key for {@link UserPageViewModel}.
 */
public final class UserPageViewModelKeyProvider implements ViewModelKeyProvider {
  /**
   * The key is derived from the class-name string, so it changes whenever that string changes.
   */
  public static String getViewModelKey() {
    return ViewModelKeyHelper.createKey(UserPageViewModelName.getViewModelClassName());
  }
}
