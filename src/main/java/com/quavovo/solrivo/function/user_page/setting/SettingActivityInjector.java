package com.quavovo.solrivo.function.user_page.setting;

/**
 * Injects members into {@link SettingActivity}.
 */
public interface SettingActivityInjector {
  void injectSettingActivity(
      SettingActivity settingActivity);
}
