/*
 * Copies a RoomSetting into the controller's chat state: session fields take the token, background
 * popup, wish gifts and pendants, and room fields take the label, country, connection flag,
 * pending text and first tag.
 */
package app.liveroom

import androidx.compose.ui.text.input.TextFieldValue
import app.gift.model2.GiftItemBean
import app.gift.model2.GiftItemHolder
import app.live.model.CurrentRoom
import app.room.RoomSetting
import com.km.core.function.chat.ui.RoomBackground

object RoomSettingBinder {
    fun bind(controller: LiveRoomController, setting: RoomSetting) {
        val session = controller.chatState.user
        session.token = setting.roomInfo.token
        session.popup = RoomBackground(
            id = setting.background.id.toString(),
            url = setting.background.url,
        )
        val chats = session.chats
        // Clearing first means each bind replaces the list, so repeated binds do not pile up
        // duplicate wish gifts.
        chats.clear()
        // Each wish becomes a gift holder with price and count set to 0, and its declare text
        // seeds the holder's editable state.
        chats.addAll(setting.wishGifts.map { wish ->
            GiftItemHolder(
                gift = GiftItemBean(
                    giftId = wish.giftId.toString(),
                    giftName = wish.name,
                    price = 0,
                    url = wish.image,
                    count = 0,
                )
            ).apply {
                state = TextFieldValue(text = wish.declare)
            }
        })
        session.self = setting.roomPendant
        session.opponent = setting.roomListPendant
        val room = controller.chatState.room
        room.settings = TextFieldValue(text = setting.roomInfo.label)
        // A null ipCountry becomes an empty string.
        room.name = setting.ipCountry ?: ""
        room.connected = setting.roomInfo.connected
        room.pending = TextFieldValue(text = setting.roomInfo.pending)
        // Only the first tag is used; with no tags the previous current room is left as it was.
        val room1 = setting.tag.firstOrNull()
        if (room1 != null) {
            room.current = CurrentRoom(
                id = room1.id.toString(),
                tag = room1.name,
            )
        }
    }
}
