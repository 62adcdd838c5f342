package com.km.core.function.chat;

import tv.a_2;

import zu.b_2;

public final class ChatRoomViewModelKey implements a_2 {
  /**
   * The key is derived from the class-name string through b_2.c, so it changes whenever that
   * string changes.
   */
  public static String keyAndroidx_lifecycle_ViewModel() {
    return b_2.c(ChatRoomViewModelClassName.getClassName());
  }
}
