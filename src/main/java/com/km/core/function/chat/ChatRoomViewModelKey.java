package com.km.core.function.chat;

import dagger.internal.Factory;

import dagger.internal.Preconditions;

public final class ChatRoomViewModelKey implements Factory<String> {
  /**
   * The key is derived from the class-name string through Preconditions.checkNotNullFromProvides, so it changes whenever that
   * string changes.
   */
  public static String keyAndroidx_lifecycle_ViewModel() {
    return Preconditions.checkNotNullFromProvides(ChatRoomViewModelClassName.getClassName());
  }

  @Override
  public String get() {
    return keyAndroidx_lifecycle_ViewModel();
  }
}
