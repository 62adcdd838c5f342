package chat.holder

import android.view.View
import app.databinding2.RoomCardBaseBinding
import app.userhead.UserHeadState
import com.km.tim.model.IMWrapTimMessage
import com.km.tim.model.ShareUserPageItem

/**
 * Shows a shared user-page card from the other party. bindTime runs first for the base read
 * receipt and portrait, then head, nick and optional info text are set. No popup menu is attached.
 */
class ShareUserPageHolder(val itemBinding: RoomCardBaseBinding) :
    UserMessageHolder(itemBinding) {
    fun bindShareUserPage(
        position: Int,
        data: List<IMWrapTimMessage>,
        shareUserPage: ShareUserPageItem
    ) {
        bindTime(position, data)
        itemBinding.userHeadView.bindState(UserHeadState(shareUserPage.headImg, null))
        itemBinding.tvNick.text = shareUserPage.nick
        // Null or empty info hides the line; the else branch sets VISIBLE again so a recycled row
        // that hid it shows it.
        if (shareUserPage.simpleInfo.isNullOrEmpty()) {
            itemBinding.tvInfo.visibility = View.GONE
        } else {
            itemBinding.tvInfo.text = shareUserPage.simpleInfo
            itemBinding.tvInfo.visibility = View.VISIBLE
        }
    }

    override val popupView: View?
        get() = null
    override val menuItems: List<MsgPopupBean>?
        get() = null

}
