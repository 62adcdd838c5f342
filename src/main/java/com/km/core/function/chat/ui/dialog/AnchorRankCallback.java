/*
 * Injection entry point that receives a ChatRoomAnchorRankDlgFragment to populate.
 */
package com.km.core.function.chat.ui.dialog;

public interface AnchorRankCallback {
    void injectChatRoomAnchorRankDlgFragment(ChatRoomAnchorRankDlgFragment chatRoomAnchorRankDlgFragment);
}
