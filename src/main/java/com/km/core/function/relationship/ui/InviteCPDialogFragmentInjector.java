package com.km.core.function.relationship.ui;

/**
 * Injects the dependencies of an {@link InviteCPDialogFragment}.
 *
 * @see Hilt_InviteCPDialogFragment
 */
public interface InviteCPDialogFragmentInjector {
  /**
   * Called at most once per fragment, from Hilt_InviteCPDialogFragment.inject().
   */
  void injectInviteCPDialogFragment(InviteCPDialogFragment inviteCPDialogFragment);
}
