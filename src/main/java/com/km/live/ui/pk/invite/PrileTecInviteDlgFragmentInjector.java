package com.km.live.ui.pk.invite;

/**
 * The fragment component implements this, and Hilt_PrileTecInviteDlgFragment casts to it.
 */
public interface PrileTecInviteDlgFragmentInjector {
  void injectPrileTecInviteDlgFragment(PrileTecInviteDlgFragment prileTecInviteDlgFragment);
}
