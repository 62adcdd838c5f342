package redpacket;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * View model key of SendRedPacketViewModel: its fully qualified class name, which DaggerAppComponent puts into the
 * activity's view model key set.
 */
public final class SendRedPacketViewModelKey implements Factory<String> {
  public static String key() {
    return Preconditions.checkNotNullFromProvides("com.km.core.function.room_common.red_packet.viewmodel.SendRedPacketViewModel");
  }

  @Override
  public String get() {
    return key();
  }
}
