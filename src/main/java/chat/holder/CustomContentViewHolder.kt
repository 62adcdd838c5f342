/*
 * Renders a custom-content message as a blue rounded bubble that holds the gift sender text, with
 * the show-gift view always hidden. bindTime lets the base holder bind first. It then turns the
 * message's customContent into a string and passes it to IMMessageConverter.parseGiftInfo. The
 * popup menu and its anchor are narrowed for this kind of message. bindWithExtra stores extraText
 * and then runs the same binding.
 */
package chat.holder

import android.view.View
import app.databinding2.RevokeMsgItemBase
import app.im3.IMMessageConverter
import app.util.BackgroundBuilder
import app.util.DisplayUtils
import session.UserSession
import com.km.core.view.emoji.EmojiUtil
import com.km.tim.R
import com.km.tim.model.IMWrapTimMessage

class CustomContentViewHolder(val binding: RevokeMsgItemBase) :
    PrivateChatMessageHolder(binding) {

    private var extraText: String? = null

    override fun bindTime(position: Int, messages: List<IMWrapTimMessage>) {
        super.bindTime(position, messages)
        val msg = messages.getOrNull(position)
        // A missing message or missing customContent becomes "", which still goes through
        // parseGiftInfo; only a null parse result skips the sender text.
        var body = msg?.customContent?.toString()?:""

        val gift = IMMessageConverter.parseGiftInfo(body)

        // Only the sender text comes from the parsed gift; without a gift the bubble text is cleared.
        binding.itemPrivateChatTextBubble.text = ""
        gift?.let {
            binding.itemPrivateChatTextBubble.text = (EmojiUtil.renderSmiles(
                binding.root.context,
                it.senderBody,
                24
            ))
        }

        BackgroundBuilder(binding.clPrivateChatTextBubble)
            .setBackgroundColor(
                UserSession.getColor(R.color.color_589CFD),
                DisplayUtils.dpToPx(8f)
            )

        binding.tvShowGift.visibility = View.GONE
    }

    override val menuItems: List<MsgPopupBean>? get() {
        // The copy takes the removals below, so allItems itself is left unchanged.
        val shortItems: MutableList<MsgPopupBean> = ArrayList(allItems)
        shortItems.remove(copyItem)
        shortItems.remove(bubbleItem)
        shortItems.remove(revokeItem)
        shortItems.remove(translationItem)
        return shortItems
    }

    override val popupView: View? get() {
        return binding.clContent
    }

    fun bindWithExtra(position: Int, messages: List<IMWrapTimMessage>, extraText: String?) {
        this.extraText = extraText
        bindTime(position, messages)
    }
}
