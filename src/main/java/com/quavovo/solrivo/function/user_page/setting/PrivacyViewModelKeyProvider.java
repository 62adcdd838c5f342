package com.quavovo.solrivo.function.user_page.setting;

import keyproviders.ViewModelKeyProvider;

import viewmodelkeys.ViewModelKeyHelper;

/**
 * Key for {@link PrivacyViewModel}.
 */
public final class PrivacyViewModelKeyProvider implements ViewModelKeyProvider {
  public static String getViewModelKey() {
    return ViewModelKeyHelper.createKey(PrivacyViewModelName.getViewModelClassName());
  }
}
