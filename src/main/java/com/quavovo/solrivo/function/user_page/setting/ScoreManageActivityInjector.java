package com.quavovo.solrivo.function.user_page.setting;

/**
 * Injects members into {@link ScoreManageActivity}.
 */
public interface ScoreManageActivityInjector {
  void injectScoreManageActivity(
      ScoreManageActivity scoreManageActivity);
}
