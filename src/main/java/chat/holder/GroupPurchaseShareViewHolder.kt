/*
 * Shows the same group-purchase share card on the user-message holder with the web item layout.
 * bindShare first runs the time binding, which sets the white 8dp rounded background and the fixed
 * share label, and then fills the title, description and cover from the ShareWebItem. The popup
 * menu anchors on the content view and drops copy, bubble, quote and translation.
 */
package chat.holder

import android.view.View
import session.UserSession
import com.km.core.model.ShareWebItem
import com.km.tim.R
import com.km.tim.model.IMWrapTimMessage
import app.databinding2.ChatItemWebBinding
import app.image2.ImageLoader
import app.util.BackgroundBuilder
import app.util.DisplayUtils

class GroupPurchaseShareViewHolder(val binding: ChatItemWebBinding) : UserMessageHolder(binding) {
    override fun bindTime(position: Int, data: List<IMWrapTimMessage>) {
        super.bindTime(position, data)
        BackgroundBuilder(binding.clPrivateChatTextBubble)
            .setBackgroundColor(UserSession.getColor(R.color.pure_white), DisplayUtils.dpToPx(8f))
        binding.tvWebShare.text =
            UserSession.getString(R.string.group_purchasing_share)
    }

    fun bindShare(position: Int, data: List<IMWrapTimMessage>, item: ShareWebItem?) {
        bindTime(position, data)
        // A null item leaves the title, description and cover as an earlier bind set them.
        if (item != null) {
            binding.tvWebTitle.text = item.share_title
            binding.tvWebDesc.text = item.share_content
            ImageLoader.getInstance().displayUrl(binding.ivWebCover, item.share_image)
        }
    }

    override val menuItems: MutableList<MsgPopupBean>
        get() = ArrayList<MsgPopupBean>(allItems).apply {
            remove(copyItem)
            remove(bubbleItem)
            remove(quoteItem)
            remove(translationItem)
        }

    override val popupView: View
        get() = binding.clContent
}
