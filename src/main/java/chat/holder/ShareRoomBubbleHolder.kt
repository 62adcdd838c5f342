/*
 * Shows a shared-room card as the local user's message. bindShareRoom runs the full bindTime
 * first, then sets cover, head image, room name, nick and online count. popupView and menuItems
 * are null, so the inherited bindPopup returns immediately and the card has no long-press menu.
 */
package chat.holder

import android.view.View
import app.databinding2.PrivateChatTextBinding
import app.image2.ImageLoader
import app.userhead.UserHeadState
import app.util.TextFormatUtils
import com.km.core.model.ShareRoomItem
import com.km.tim.R
import com.km.tim.model.IMWrapTimMessage

class ShareRoomBubbleHolder(
    val itemBinding: PrivateChatTextBinding,
) : PrivateChatMessageHolder(itemBinding) {


    fun bindShareRoom(
        position: Int,
        data: List<IMWrapTimMessage>,
        shareRoom: ShareRoomItem
    ) {
        bindTime(position, data)
        ImageLoader.getInstance().displayUrl(itemBinding.ivRoomBg, shareRoom.cover)
        itemBinding.userHeadView.bindState(UserHeadState(shareRoom.headImg, null))
        itemBinding.tvRoomDes.text = shareRoom.roomName
        itemBinding.tvNick.text = shareRoom.nick
        // The online count is formatted into the room_online_num string.
        itemBinding.tvRoomOnlineNum.text =
            TextFormatUtils.formatResource(R.string.room_online_num, shareRoom.num)
    }

    override val popupView: View?
        get() = null
    override val menuItems: List<MsgPopupBean>?
        get() = null
}
