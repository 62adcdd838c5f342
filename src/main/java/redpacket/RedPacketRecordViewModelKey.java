package redpacket;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * View model key of RedPacketRecordViewModel: its fully qualified class name, which DaggerAppComponent puts into the
 * activity's view model key set.
 */
public final class RedPacketRecordViewModelKey implements Factory<String> {
  public static String key() {
    return Preconditions.checkNotNullFromProvides("com.km.core.function.room_common.red_packet.viewmodel.RedPacketRecordViewModel");
  }

  @Override
  public String get() {
    return key();
  }
}
