package com.km.core.room.back_gift;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * View model key of RoomBackGiftViewModel: its fully qualified class name, which DaggerAppComponent puts into the
 * activity's view model key set.
 */
public final class RoomBackGiftViewModelKey implements Factory<String> {
  public static String key() {
    return Preconditions.checkNotNullFromProvides("com.km.core.room.back_gift.RoomBackGiftViewModel");
  }

  @Override
  public String get() {
    return key();
  }
}
