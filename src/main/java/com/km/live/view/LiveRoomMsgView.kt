/*
 * Shows the live room's message list and turns item taps into actions. The adapter comes from the
 * current room context, with a fallback when no room is loaded. Picture, blind box, return gift
 * and @-mention taps post dialog events through the context, and name taps open a user card.
 * Translate, red packet and say-hi taps go to public callbacks that default to no-ops and can be
 * set to null to ignore the tap.
 */
package com.km.live.view

import android.content.Context
import android.util.AttributeSet
import com.km.core.composewidget.gift_panel.BackGiftBean
import com.km.core.room.model.AtUserEvent
import com.km.core.room.model.BackGiftEvent
import com.km.core.room.model.BigPicEvent
import com.km.core.room.model.LiveMsgItem
import com.km.core.room.model.SendGiftEvent
import com.km.core.room.ui.LiveMessageAdapter
import com.km.core.room.ui.RoomMsgView
import app.live2.postDialogEvent
import app.live2.postUserCardEvent
import app.liveroom2.LiveRoomManager
import room.liveui.NoSupportLiveMsgAdapter
import session.UserSession

class LiveRoomMsgView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : RoomMsgView(context, attrs, defStyleAttr) {

    /**
     * 翻译回调
     */
    var onTranslateContent: ((item: LiveMsgItem, pos: Int) -> Unit)? =
        { _, _ -> }

    /**
     * 抢红包回调
     */
    var onRobRedPacket: ((code: String?) -> Unit)? = { }

    /**
     * 打招呼回调
     */
    var onSayHi: (() -> Unit)? = { }

    /**
     * Read on each call, so it follows whatever room the manager holds; with no room data it falls
     * back to an adapter for unsupported messages.
     */
    override fun getAdapter(): LiveMessageAdapter =
        LiveRoomManager.instance.getRoomContextData().value?.adapter
            ?: NoSupportLiveMsgAdapter()

    override fun onSayHiClick() {
        onSayHi?.invoke()
    }

    /**
     * Tapping a picture without an original image does nothing.
     */
    override fun onPictureClick(item: LiveMsgItem, pos: Int) {
        item.pictureOrigin?.let { pic ->
            context?.postDialogEvent(BigPicEvent(pic))
        }
    }

    override fun onTranslateClick(item: LiveMsgItem, pos: Int) {
        onTranslateContent?.invoke(item, pos)
    }

    override fun onRedPacketClick(code: String?) {
        onRobRedPacket?.invoke(code)
    }

    override fun onBlindBoxClick(item: LiveMsgItem) {
        // The blind box id is posted even when null, which happens when the message has no gift or
        // no blind box.
        context?.postDialogEvent(SendGiftEvent(item.giftMsg?.blindBox?.id))
    }

    override fun onBackGiftClick(item: LiveMsgItem) {
        // Messages without a gift are ignored; the return-gift quantity falls back to 1 when the
        // message has none.
        val gift = item.giftMsg?.gift ?: return
        context?.postDialogEvent(
            BackGiftEvent(
                BackGiftBean(gift.id, gift.name, gift.image, gift.price, item.giftMsg?.qty ?: 1),
                item.from
            )
        )
    }

    override fun onAtUserClick(item: LiveMsgItem) {
        // Mentions only a sender whose uid is non-zero and differs from the current user's, and
        // only while the room id differs from that uid; otherwise the tap does nothing.
        val user = item.from.takeIf {
            it.uid != 0 && it.uid != UserSession.getUid() && LiveRoomManager.instance.getRoomContextData().value?.roomId != UserSession.getUid()
        }
        if (user != null) {
            // A missing nickname is sent as an empty string.
            context?.postDialogEvent(AtUserEvent(user.uid, user.nick ?: ""))
        }
    }

    override fun onUserCardClick(uid: Int) {
        context?.postUserCardEvent(uid)
    }
}
