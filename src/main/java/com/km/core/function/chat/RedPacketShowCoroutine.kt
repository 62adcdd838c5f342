/*
 * Shows the chat-room red packet dialog, with at most one instance attached at a time. The room id
 * comes from the view model's gift state, and the room type is Chat.
 */
package com.km.core.function.chat

import com.km.core.function.room_common.RoomTypeEnum
import com.km.core.function.room_common.red_packet.ui.RedPacketDialogFragment
import app.liveroom.LiveRoomController

internal class RedPacketShowCoroutine(
    private val text: String?,
    private val activity: ChatRoomActivity
) {

    suspend operator fun invoke() {
        if (!text.isNullOrEmpty()) {
            // With a text the dialog is shown without asking the room
        } else if (!LiveRoomController.instance.isRedPacketAllowed()) {
            // Reached only when text is null or empty and the controller refuses red packets.
            return
        }
        // The same tag is used to look the dialog up and to show it. If a fragment with that tag
        // is already attached, nothing new is shown.
        val existing = activity.supportFragmentManager.findFragmentByTag("RedPacketDialogFragment")
        if (existing != null) return
        val dialog = RedPacketDialogFragment.newInstance(
            true,
            ChatRoomActivity.getChatRoomViewModel(activity).giftState().roomId,
            text,
            RoomTypeEnum.Chat.code
        )
        dialog.show(activity.supportFragmentManager, "RedPacketDialogFragment")
    }
}
