/*
 * Shows a backpack gift message: the message body rendered with emoji in a white bubble, the gift
 * item's name coloured red, and a red pill labelled with the click_backpack string. bindTime lets
 * the base holder bind first. It then builds a SpannableStringBuilder from the body and colours
 * the first match of the item name. The bubble text is assigned only when both gift and gift.item
 * exist; otherwise it keeps whatever value it held before.
 */
package chat.holder

import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.view.View
import app.databinding2.PrivateChatItemBaseBinding
import app.navigation.resolveIntRes
import app.util.BackgroundBuilder
import app.util.DisplayUtils
import session.UserSession
import com.km.core.view.emoji.EmojiUtil
import com.km.tim.R
import com.km.tim.model.IMWrapTimMessage

//礼物背包展示
class GiftBackpackViewHolder(val binding: PrivateChatItemBaseBinding) :
    UserMessageHolder(binding) {
    private var extraText: String? = null

    override fun bindTime(position: Int, messages: List<IMWrapTimMessage>) {
        super.bindTime(position, messages)
        val msg = messages.getOrNull(position)
        var body = msg?.body ?: ""
        val gift = msg?.gift
        gift?.let {
            gift.item?.let {item->
                val builder = SpannableStringBuilder()
                builder.append(
                    EmojiUtil.renderSmiles(
                        binding.root.context,
                        body,
                        24
                    )
                )
                // Example: body "Got Rose" with name "Rose" gives start 4 and end 8. A name absent
                // from the text gives start -1, so no span is set.
                val text = item.name
                text?.let {
                    val start = builder.indexOf(text)  // 获取文本的起始位置
                    val end = builder.indexOf(text) + text.length // 获取文本的结束位置
                    if (start >= 0 && builder.length > start && end > 0 && builder.length > 0) {
                        builder.setSpan(
                            ForegroundColorSpan(
                                resolveIntRes(com.km.core.R.color.color_F02436)
                            ), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                        )
                    }
                }
                binding.itemPrivateChatTextBubble.text = builder

            }

        }

        BackgroundBuilder(binding.clItemPrivateChatTextBubble)
            .setBackgroundColor(UserSession.getColor(R.color.pure_white), DisplayUtils.dpToPx(8f))

        BackgroundBuilder(binding.tvShowGift)
            .setBackgroundColor(UserSession.getColor(R.color.color_F02436),DisplayUtils.dpToPx(16f))
        binding.tvShowGift.text = UserSession.getString(R.string.click_backpack)
    }

    override val menuItems: List<MsgPopupBean>? get() {
        // A local variable is not in scope inside its own initializer, so shortItems here means
        // the inherited list; copying it keeps the removals local.
        val shortItems: MutableList<MsgPopupBean> = ArrayList(shortItems)
        shortItems.remove(copyItem)
        shortItems.remove(translationItem)
        return shortItems
    }

    override val popupView: View get() {
        return binding.rootLayout
    }

    fun bindWithExtra(position: Int, messages: List<IMWrapTimMessage>, extraText: String?) {
        this.extraText = extraText
        bindTime(position, messages)
    }
}
