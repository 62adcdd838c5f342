package com.km.core.room.back_gift;

/**
 * Implemented by the fragment component. injectIfNecessary casts generatedComponent() to this
 * type.
 */
public interface BackGiftInjector {
    void injectRoomBackGiftDlgFragment(RoomBackGiftDlgFragment roomBackGiftDlgFragment);
}
