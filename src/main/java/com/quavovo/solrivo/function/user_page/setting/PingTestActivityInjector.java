package com.quavovo.solrivo.function.user_page.setting;

/**
 * Injects members into {@link PingTestActivity}.
 */
public interface PingTestActivityInjector {
  void injectPingTestActivity(
      PingTestActivity pingTestActivity);
}
