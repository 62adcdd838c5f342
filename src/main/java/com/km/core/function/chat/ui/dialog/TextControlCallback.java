package com.km.core.function.chat.ui.dialog;

/**
 * Single inject entry point for a ChatRoomTextControlDialogFragment.
 */
public interface TextControlCallback {
    void injectChatRoomTextControlDialogFragment(ChatRoomTextControlDialogFragment chatRoomTextControlDialogFragment);
}
