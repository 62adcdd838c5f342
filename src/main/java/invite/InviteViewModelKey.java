package invite;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * View model key of PrileTecInviteViewModel: its fully qualified class name, which DaggerAppComponent puts into the
 * activity's view model key set.
 */
public final class InviteViewModelKey implements Factory<String> {
  public static String key() {
    return Preconditions.checkNotNullFromProvides("com.km.live.ui.pk.invite.PrileTecInviteViewModel");
  }

  @Override
  public String get() {
    return key();
  }
}
