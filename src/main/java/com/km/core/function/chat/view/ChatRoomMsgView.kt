/*
 * Chat-room message list that shows the adapter held by LiveRoomController and turns each click
 * hook from RoomMsgView into a call on a public lambda property. The host assigns these lambdas;
 * they default to no-ops and setting one to null silences that click. Several hooks filter first:
 * @-mentions skip the current user, pictures open only when sent and with a non-empty URL, and the
 * back-gift hook builds a BackGiftBean from the message's gift.
 */
package com.km.core.function.chat.view

import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import com.km.core.composewidget.gift_panel.BackGiftBean
import com.km.core.room.model.LiveMsgItem
import com.km.core.room.ui.LiveMessageAdapter
import com.km.core.room.ui.RoomMsgView
import app.liveroom.LiveRoomController
import session.UserSession
import order.UserProfile
import app.util.DisplayUtils

class ChatRoomMsgView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : RoomMsgView(
        context, attrs, defStyleAttr
) {

    var onShowInputAt: ((UserProfile) -> Unit)? = {}
    var onShowUserCard: ((Int) -> Unit)? = {}
    var onShowBigPic: ((String) -> Unit)? = {}
    var onShowGiftPanel: ((Int?) -> Unit)? = {}
    var onTranslateContent: ((LiveMsgItem, Int) -> Unit)? = { _, _ -> }
    var onRobRedPacket: ((String?) -> Unit)? = {}
    var onSayHi: (() -> Unit)? = {}
    var onGetMic: (() -> Unit)? = {}
    var onShowBackGift: ((BackGiftBean, UserProfile) -> Unit)? = { _, _ -> }

    /**
     * Returns the adapter from LiveRoomController instead of building one here.
     */
    override fun getAdapter(): LiveMessageAdapter {
        return LiveRoomController.chatRoomAdapter
    }

    init {
        // The cast requires recyerView to sit in a ConstraintLayout; the list is inset 12dp from
        // the start edge.
        val recyLayoutParams = recyerView.layoutParams as ConstraintLayout.LayoutParams
        recyLayoutParams.marginStart = DisplayUtils.dpToPx(12f)
    }

    override fun onUserCardClick(position: Int) {
        onShowUserCard?.invoke(position)
    }

    override fun onSayHiClick() {
        onSayHi?.invoke()
    }

    override fun onAtUserClick(item: LiveMsgItem) {
        item.from?.takeIf {
            // A missing sender or the user's own uid leaves the input closed.
            it.uid != UserSession.getUid()
        }?.let {
            onShowInputAt?.invoke(it)
        }
    }

    override fun onTranslateClick(item: LiveMsgItem, position: Int) {
        onTranslateContent?.invoke(item, position)
    }

    override fun onRedPacketClick(text: String?) {
        onRobRedPacket?.invoke(text)
    }

    override fun onGetMicClick() {
        onGetMic?.invoke()
    }

    override fun onPictureClick(item: LiveMsgItem, position: Int) {
        if (item.pictrueSendFailed.not()) {
            // Empty strings count as absent; with both empty or null, nothing opens.
            val picUrl = item.pictureOrigin?.takeIf { it.isNotEmpty() }
                    ?: item.picturePath?.takeIf { it.isNotEmpty() }
            picUrl?.let {
                onShowBigPic?.invoke(it)
            }
        }
    }

    override fun onBlindBoxClick(item: LiveMsgItem) {
        onShowGiftPanel?.invoke(item.giftMsg?.blindBox?.id)
    }

    override fun onBackGiftClick(item: LiveMsgItem) {
        item.giftMsg?.gift?.let {
            // Quantity falls back to 1 when the gift message has none.
            onShowBackGift?.invoke(BackGiftBean(it.id, it.name, it.image, it.price, item.giftMsg?.qty ?: 1), item.from)
        }
    }


}
