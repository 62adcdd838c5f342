package com.km.core.function.chat.ui.dialog;

/**
 * Hilt_RoomNoticeDlalogFragment calls this once per fragment instance.
 */
public interface RoomNoticeCallback {
    void injectRoomNoticeDlalogFragment(RoomNoticeDlalogFragment roomNoticeDlalogFragment);
}
