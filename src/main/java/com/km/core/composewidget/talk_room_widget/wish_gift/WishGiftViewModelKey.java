package com.km.core.composewidget.talk_room_widget.wish_gift;

import zu.b_2;

public final class WishGiftViewModelKey implements tv.a_2 {
  /**
   * The key is derived from the class-name string through b_2.c, so it changes whenever that
   * string changes.
   */
  public static String keyAndroidx_lifecycle_ViewModel() {
    return b_2.c(WishGiftViewModelClassName.getClassName());
  }
}
