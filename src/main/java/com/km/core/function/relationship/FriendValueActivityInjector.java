package com.km.core.function.relationship;

/**
 * Injects the dependencies of a {@link FriendValueActivity}.
 *
 * @see Hilt_FriendValueActivity
 */
public interface FriendValueActivityInjector {
  /**
   * Called at most once per activity, from Hilt_FriendValueActivity.inject().
   */
  void injectFriendValueActivity(FriendValueActivity friendValueActivity);
}
