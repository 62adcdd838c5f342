/*
 * Returns PrivacyViewModel's class name as its view-model key; checkNotNullFromProvides throws if
 * that name is null.
 */
package com.quavovo.solrivo.function.user_page.setting;


import dagger.internal.Preconditions;

/**
 * Key for {@link PrivacyViewModel}.
 */
public final class PrivacyViewModelKeyProvider {
  public static String getViewModelKey() {
    return Preconditions.checkNotNullFromProvides(PrivacyViewModelName.getViewModelClassName());
  }
}
