/*
 * Holds the fully qualified view model name string.
 */
package com.km.core.composewidget.talk_room_widget.wish_gift;

/**
 * WishGiftViewModelKey returns this exact string, checked non-null, as its key.
 */
public final class WishGiftViewModelClassName {
  public static String getClassName() {
    return "com.km.core.composewidget.talk_room_widget.wish_gift.WishGiftViewModel";
  }
}
