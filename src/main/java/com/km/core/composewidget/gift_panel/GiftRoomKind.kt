/*
 * Enum giving each room kind an integer typeId; PrivateChat's is a literal.
 */
package com.km.core.composewidget.gift_panel

import com.km.core.function.room_common.RoomTypeEnum

enum class GiftRoomKind(val typeId: Int) {
    LiveRoom(RoomTypeEnum.Live.code),
    ChatRoom(RoomTypeEnum.Chat.code),
    PrivateChat(3)
}
