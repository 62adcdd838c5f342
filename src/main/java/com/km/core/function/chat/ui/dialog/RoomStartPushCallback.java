package com.km.core.function.chat.ui.dialog;

/**
 * Hilt_RoomStartPushDlgFragment calls this exactly once per fragment instance.
 */
public interface RoomStartPushCallback {
    void injectRoomStartPushDlgFragment(RoomStartPushDlgFragment roomStartPushDlgFragment);
}
