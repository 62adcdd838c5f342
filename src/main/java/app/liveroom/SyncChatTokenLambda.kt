/*
 * Reads the current room's chat red-packet records and flags on the user list whether any exist.
 * If one matches the pending send ID, it emits a SendIdEvent and clears that pending value.
 */
package app.liveroom

import app.gift.event.SendIdEvent
import app.resultext.isSuccess
import call.result.Result2
import com.km.core.function.room_common.RoomTypeEnum
import redpacket2.RedPacketEvents

internal suspend fun LiveRoomController.syncChatTokenLambda() {
    val result = redPacketApi().getRecvRecordList(currentRoom()?.roomId ?: 0, RoomTypeEnum.Chat.code)
    if (result.isSuccess()) {
        val success = result as Result2.Success
        val haveRedPacket = success.value.data?.redPackets?.isNotEmpty() == true
        val redPackets = success.value.data?.redPackets ?: emptyList()
        roomState().userList().setHasRedPacket(haveRedPacket)
        if (haveRedPacket) {
            val sendId = RedPacketEvents.text.value
            if (redPackets.any { item -> item.sendId == sendId }) {
                // A null pending ID is sent as an empty string.
                eventFlow().emit(SendIdEvent(id = sendId ?: ""))
                RedPacketEvents.setText(null)
            }
        }
    }
}
