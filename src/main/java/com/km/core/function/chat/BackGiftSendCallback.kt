/*
 * Sends a gift chosen in the back-gift dialog to one chat-room user, or, when that dialog is
 * cancelled, reopens the gift panel aimed at the target user. onSend passes the gift to the shared
 * GiftPanelViewModel2 and then dismisses the dialog. onCancel first writes a SeatInfo for the
 * target into the live-room session and then opens the panel in CHAT_BACK mode.
 */
package com.km.core.function.chat

import com.km.core.composewidget.gift_panel.BackGiftBean
import com.km.core.composewidget.gift_panel.GiftPanelViewModel2
import com.km.core.composewidget.gift_panel.GiftRoomKind
import com.km.core.composewidget.gift_panel.GiftPanel
import com.km.core.room.back_gift.BackGiftListener
import com.km.core.room.back_gift.RoomBackGiftDlgFragment
import app.liveroom.LiveRoomController
import app.gift.model2.GiftPanelUserBean
import app.gift2.SeatInfo
import order.UserProfile

class BackGiftSendCallback(
    private val roomId: Int,
    private val dialog: RoomBackGiftDlgFragment,
    private val targetUser: UserProfile,
    private val activity: ChatRoomActivity
) : BackGiftListener {

    override fun onSend(fromBackpack: Boolean, giftBean: BackGiftBean, user: UserProfile) {
        // Only the uid of the user passed in receives the gift, not targetUser. sendType is 1 for
        // a backpack gift and 2 otherwise.
        GiftPanelViewModel2.instance().sendGiftToTarget(
            giftBean.id,
            roomId,
            GiftRoomKind.ChatRoom,
            listOf(user.uid),
            giftBean.qty,
            sendType = if (fromBackpack) 1 else 2
        )
        dialog.dismiss()
    }

    override fun onCancel() {
        // A missing head image becomes an empty string, which both the SeatInfo and the panel user
        // bean receive.
        val head = targetUser.headImg ?: ""
        val controller = LiveRoomController.instance
        controller.session().roomInfo().updateSeatInfo(
            SeatInfo(targetUser.uid, 0, head, true)
        )
        ChatRoomActivity.showGiftPanelDialog(
            activity,
            panelMode = GiftPanel.PanelMode.CHAT_BACK,
            userBean = GiftPanelUserBean(targetUser.uid, head)
        )
    }
}
