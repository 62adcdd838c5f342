/*
 * Holds the fully qualified view model name string.
 */
package com.km.core.function.chat;

/**
 * ChatRoomViewModelKey returns this exact string, checked non-null, as its key.
 */
public final class ChatRoomViewModelClassName {
  public static String getClassName() {
    return "com.km.core.function.chat.ChatRoomViewModel";
  }
}
