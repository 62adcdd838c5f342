/*
 * Shows a shared user card with head image, nickname and short info. It offers no popup menu,
 * because both menuItems and popupView are null.
 */
package chat.holder

import android.view.View
import app.databinding2.UserCardBaseBinding
import app.userhead.UserHeadState
import com.km.tim.model.IMWrapTimMessage
import com.km.tim.model.ShareUserPageItem

class ShareUserViewHolder(val binding: UserCardBaseBinding) : PrivateChatMessageHolder(binding) {


    override val menuItems: List<MsgPopupBean>? get() {
        return null
    }

    override val popupView: View? get() {
        return null
    }

    fun bindShareUser(position: Int, messages: List<IMWrapTimMessage>, shareUserPage: ShareUserPageItem) {
        // The base binding runs first; the card fields are then filled from shareUserPage.
        bindTime(position, messages)

        binding.userHeadView.bindState(UserHeadState(shareUserPage.headImg, null))

        binding.tvNick.text = (shareUserPage.nick)

        binding.tvInfo.text = (shareUserPage.simpleInfo)
    }



}
