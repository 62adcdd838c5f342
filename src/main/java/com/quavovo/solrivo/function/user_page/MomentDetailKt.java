package com.quavovo.solrivo.function.user_page;

/**
 * Injects members into {@link UserPageFragment}.
 */
public interface MomentDetailKt {
  /**
   * Hilt_UserPageFragment casts its generated component to this type before injecting.
   */
  void injectUserPageFragment(UserPageFragment userPageFragment);
}
