package com.km.core.composewidget.talk_room_widget.wish_gift;

import dagger.internal.Factory;

import dagger.internal.Preconditions;

public final class WishGiftViewModelKey implements Factory<String> {
  /**
   * The key is derived from the class-name string through Preconditions.checkNotNullFromProvides, so it changes whenever that
   * string changes.
   */
  public static String keyAndroidx_lifecycle_ViewModel() {
    return Preconditions.checkNotNullFromProvides(WishGiftViewModelClassName.getClassName());
  }

  @Override
  public String get() {
    return keyAndroidx_lifecycle_ViewModel();
  }
}
