package livenotice;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * View model key of LiveNoticeSettingViewModel: its fully qualified class name, which DaggerAppComponent puts into the
 * activity's view model key set.
 */
public final class LiveNoticeSettingViewModelKey implements Factory<String> {
  public static String key() {
    return Preconditions.checkNotNullFromProvides("com.km.live.ui.notice.LiveNoticeSettingViewModel");
  }

  @Override
  public String get() {
    return key();
  }
}
