/*
 * Binds a shared-family card in the local user's private-chat row. bindShareFamily first runs the
 * full inherited bindTime, which here also paints the card backgrounds and title, then fills name,
 * member count, description and cover from the item. Long pressing clContent opens a menu built
 * from allItems without the copy, bubble, quote and translation entries.
 */
package chat.holder

import android.view.View
import app.databinding2.ChatMsgItemBinding
import app.image2.ImageLoader
import app.image2.ImageRequest
import app.util.BackgroundBuilder
import app.util.DisplayUtils
import com.km.core.model.ShareFamilyItem
import com.km.tim.R
import com.km.tim.model.IMWrapTimMessage
import session.UserSession
import app.navigation.toRoundedPx

class ShareFamilyBubbleHolder(
    val itemBinding: ChatMsgItemBinding,
) : PrivateChatMessageHolder(itemBinding) {

    override val popupView: View?
        get() = itemBinding.clContent
    /**
     * Built fresh on each access from a copy of allItems, so the shared list is never modified;
     * remove drops one matching entry and ignores ones not present.
     */
    override val menuItems: List<MsgPopupBean>?
        get() {
            val  newMenuItems = allItems.toMutableList()
            newMenuItems.remove(copyItem)
            newMenuItems.remove(bubbleItem)
            newMenuItems.remove(quoteItem)
            newMenuItems.remove(translationItem)
            return newMenuItems
        }

    override fun bindTime(position: Int, data: List<IMWrapTimMessage>) {
        super.bindTime(position, data)
        // Both backgrounds get 8 dp rounded corners and are repainted on every bind.
        BackgroundBuilder(itemBinding.clPrivateChatTextBubble).setBackgroundColor(UserSession.getColor(R.color.pure_white),DisplayUtils.dpToPx(8f).toFloat())
        BackgroundBuilder(itemBinding.tvFamilyNum).setBackgroundColor(UserSession.getColor(R.color.color_f5f5f5),DisplayUtils.dpToPx(8f).toFloat())
        itemBinding.tvShareTitle.text =UserSession.getString(R.string.share_family)
    }

    fun bindShareFamily(
        position: Int,
        data: List<IMWrapTimMessage>,
        shareFamily: ShareFamilyItem?
    ) {
        bindTime(position, data)
        // A null item leaves the previous row's family text and cover in place.
        shareFamily?.let {
            itemBinding.tvFamilyName.text=it.familyName
            itemBinding.tvFamilyNum.text="${it.memberNum}"
            itemBinding.tvFamilyDesc.text=it.description
            ImageLoader.getInstance().displayUrl(itemBinding.ivFamilyCover, it.avatar, ImageRequest.Builder().setRoundedRadius(8.toRoundedPx()).build())
        }

    }

}
