/*
 * Binds a gift message row: the message body is rendered with emoji at size 24, the first
 * occurrence of the gift's target name is colored, and an intimacy badge shows only when the
 * gift's intimacy is positive. bindExtra stores its string and then runs bindTime, which always
 * calls the superclass binding first. The long-press menu is a copy of the short item set without
 * copy and translation, anchored on the root layout.
 */
package chat.holder

import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.view.View
import app.base.getColor
import app.navigation.getString
import app.databinding2.PrivateChatItemBaseBinding
import app.navigation.resolveIntRes
import app.util.BackgroundBuilder
import app.util.DisplayUtils
import com.km.core.view.emoji.EmojiUtil
import com.km.tim.R
import com.km.tim.model.IMWrapTimMessage

/**
 * @Description: 礼物消息Holder
 */

class GiftBubbleHolder(val binding: PrivateChatItemBaseBinding) : UserMessageHolder(binding) {

    private var extra: String? = null

    /**
     * If position is out of range, getOrNull yields null, so the gift block is skipped but the
     * backgrounds and the button label below are still applied.
     */
    override fun bindTime(position: Int, data: List<IMWrapTimMessage>) {
        super.bindTime(position, data)
        val data = data.getOrNull(position)
        val content = data?.body ?: ""
        data?.gift?.let { gift ->
            val spannable = SpannableStringBuilder()
            spannable.append(EmojiUtil.renderSmiles( binding.root.context, content, 24))
            val startText = gift.toTargetName
            startText?.let {
                // indexOf matches only the first occurrence; for the body "You sent Amy a rose"
                // with target "Amy", start is 9 and end is 12.
                val startIndex = spannable.indexOf(startText)
                val endIndex = spannable.indexOf(startText) + startText.length
                ((if (!(startIndex >= 0 && spannable.length > startIndex && endIndex > 0 && spannable.length > 0)) null else this))?.let {
                    spannable.setSpan(
                        ForegroundColorSpan(resolveIntRes(com.km.core.R.color.color_F02436)),
                        startIndex,
                        endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                }
            }
            binding.itemPrivateChatTextBubble.setText(spannable)
            // The badge text is set even for zero, but it stays hidden then; intimacy 5 shows
            // "+5".
            binding.tvIntimacy.text = "+${gift.intimacy}"
            binding.tvIntimacy.visibility = if (gift.intimacy > 0) View.VISIBLE else View.GONE
        }
        // The backgrounds are applied on every bind, whether or not the message has a gift.
        BackgroundBuilder(binding.clItemPrivateChatTextBubble).setBackgroundColor(getColor(R.color.pure_white), DisplayUtils.dpToPx(8f))
        BackgroundBuilder(binding.tvIntimacy).setBackgroundColor(getColor(R.color.color_F02436_10), DisplayUtils.dpToPx(16f))
        binding.tvShowGift.text = getString(R.string.im_click_view)
    }


    override val menuItems: MutableList<MsgPopupBean> get() {
        // A new list is built on each access, so removing items leaves the shared shortItems list
        // unchanged.
        return ArrayList(shortItems).apply {
            remove(copyItem)
            remove(translationItem)
        }
    }

    override val popupView: View get() {
        return binding.rootLayout
    }

    fun bindExtra(position: Int, data: List<IMWrapTimMessage>, extra: String?) {
        this.extra = extra
        bindTime(position, data)
    }


}
