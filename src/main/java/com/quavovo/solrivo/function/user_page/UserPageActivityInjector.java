package com.quavovo.solrivo.function.user_page;

/**
 * Injects members into {@link UserPageActivity}.
 */
public interface UserPageActivityInjector {
  /**
   * Hilt_UserPageActivity casts its generated component to this type and calls this method at most
   * once.
   */
  void injectUserPageActivity(
      UserPageActivity userPageActivity);
}
