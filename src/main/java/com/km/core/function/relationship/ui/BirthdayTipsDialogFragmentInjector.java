package com.km.core.function.relationship.ui;

/**
 * Injects the dependencies of a {@link BirthdayTipsDialogFragment}.
 *
 * @see Hilt_BirthdayTipsDialogFragment
 */
public interface BirthdayTipsDialogFragmentInjector {
  /**
   * Called at most once per fragment, from Hilt_BirthdayTipsDialogFragment.inject().
   */
  void injectBirthdayTipsDialogFragment(BirthdayTipsDialogFragment birthdayTipsDialogFragment);
}
