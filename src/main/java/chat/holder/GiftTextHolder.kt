/*
 * Binds a gift notice row on a colored bubble: the gift's senderBody is rendered with emoji, and
 * an intimacy badge shows only when intimacy is above zero. The view-gift label is forced visible
 * on each bind. The popup menu starts from allItems without copy, bubble, revoke and translation,
 * and is anchored on clContent. bindExtra stores its value and then delegates to bindTime.
 */
package chat.holder

import android.view.View
import app.base.getColor
import app.navigation.getString
import app.databinding2.RevokeMsgItemBase
import app.util.BackgroundBuilder
import app.util.DisplayUtils
import com.km.core.view.emoji.EmojiUtil
import com.km.tim.R
import com.km.tim.model.IMWrapTimMessage

/**
 * @Description: 礼物提示消息
 */

class GiftTextHolder(val binding: RevokeMsgItemBase) : PrivateChatMessageHolder(binding) {

    private var extra: String? = null

    override fun bindTime(position: Int, data: List<IMWrapTimMessage>) {
        super.bindTime(position, data)
        val data = data.getOrNull(position)
        data?.gift?.let { gift ->
            binding.itemPrivateChatTextBubble.text = EmojiUtil.renderSmiles(binding.root.context,gift.senderBody,24)
            binding.tvIntimacy.text =  "+${gift.intimacy}"
            binding.tvIntimacy.visibility = if (gift.intimacy > 0) View.VISIBLE else View.GONE
        }
        BackgroundBuilder(binding.clPrivateChatTextBubble).setBackgroundColor(getColor(R.color.color_589CFD), DisplayUtils.dpToPx(8f))
        // Visibility is set again on every bind, so a recycled row always shows the view-gift
        // label.
        binding.tvShowGift.visibility = View.VISIBLE
        BackgroundBuilder(binding.tvIntimacy).setBackgroundColor(getColor(R.color.pure_white_10), DisplayUtils.dpToPx(16f))
        binding.tvShowGift.text = getString(R.string.im_click_view)
    }


    override val menuItems: MutableList<MsgPopupBean> get() {
        // The list is copied before removals so that allItems itself is not changed.
        return ArrayList(allItems).apply {
            remove(copyItem)
            remove(bubbleItem)
            remove(revokeItem)
            remove(translationItem)
        }
    }

    override val popupView: View get() {
        return binding.clContent
    }

    fun bindExtra(position: Int, data: List<IMWrapTimMessage>, extra: String?) {
        this.extra = extra
        bindTime(position, data)
    }


}
