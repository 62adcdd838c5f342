package com.quavovo.solrivo.function.user_page.setting;

/**
 * Holds the class name of {@link PrivacyViewModel}.
 */
public final class PrivacyViewModelName {
  public static String getViewModelClassName() {
    return "com.quavovo.solrivo.function.user_page.setting.PrivacyViewModel";
  }
}
