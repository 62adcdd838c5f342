/*
 * Shows a shared-room card sent by the other party. bindShareRoom calls UserMessageHolder.bindTime
 * first, which also sends a read receipt and binds that sender's portrait, then fills cover, head,
 * name, nick and online count. With popupView null, setupPopupMenu exits early and no menu is
 * attached.
 */
package chat.holder

import android.view.View
import app.databinding2.RoomItemBinding
import app.image2.ImageLoader
import app.userhead.UserHeadState
import app.util.TextFormatUtils
import com.km.core.model.ShareRoomItem
import com.km.tim.R
import com.km.tim.model.IMWrapTimMessage

class ShareRoomHolder(val itemBinding: RoomItemBinding) :
    UserMessageHolder(itemBinding) {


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
        itemBinding.tvRoomOnlineNum.text =
            TextFormatUtils.formatResource(R.string.room_online_num, shareRoom.num)
    }

    override val popupView: View?
        get() = null
    override val menuItems: List<MsgPopupBean>?
        get() = null

}
