package com.quavovo.solrivo.function.user_page.setting;

/**
 * Injects members into {@link PrivacySettingActivity}.
 */
public interface PrivacySettingActivityInjector {
  void injectPrivacySettingActivity(
      PrivacySettingActivity privacySettingActivity);
}
