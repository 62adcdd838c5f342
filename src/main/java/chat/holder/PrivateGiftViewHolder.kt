/*
 * Shows a received private gift as a white bubble whose body text has the gift name coloured red,
 * along with accept and reject controls and a status line driven by cpStatus. bindTime runs the
 * base binding. Then, only when the message has a gift, it builds the spannable text, picks a
 * status branch and sets the status line's visibility. The white background is applied on every
 * bind, with or without a gift. bindWithExtra stores extraText before running bindTime.
 */
package chat.holder

import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.view.View
import app.databinding2.ChatMsgItemBaseBinding
import app.gift.model.ReceiveStatus
import app.navigation.getString
import app.navigation.resolveIntRes
import app.util.BackgroundBuilder
import app.util.DisplayUtils
import session.UserSession
import com.km.core.view.emoji.EmojiUtil
import com.km.tim.R
import com.km.tim.model.IMWrapTimMessage

//私信礼物展示
class PrivateGiftViewHolder(val binding: ChatMsgItemBaseBinding) : UserMessageHolder(binding) {

    private var extraText: String? = null


    override fun bindTime(position: Int, messages: List<IMWrapTimMessage>) {
        super.bindTime(position, messages)
        val msg = messages.getOrNull(position)
        var body = msg?.body ?: ""

        val gift = msg?.gift
        gift?.let {
            val builder = SpannableStringBuilder()
            builder.append(EmojiUtil.renderSmiles(binding.root.context, body, 24))
            // The name comes from the gift object nested inside the message's gift. If it is null,
            // the body is shown without colour.
            val text = it.gift?.name
            text?.let {
                val start = builder.indexOf(text)  // 获取文本的起始位置
                val end = builder.indexOf(text) + text.length // 获取文本的结束位置
                // Example: body "Sent a Rose" with name "Rose" gives start 7 and end 11. If the
                // name is missing, indexOf gives -1 and this check drops the span. Only the first
                // match is coloured.
                if (start >= 0 && builder.length > start && end > 0 && builder.length > 0) {
                    builder.setSpan(
                        ForegroundColorSpan(
                            resolveIntRes(com.km.core.R.color.color_F02436)
                        ), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                }
            }
            binding.itemPrivateChatTextBubble.text = builder

            // 待接收 / 已拒绝 / 已接收
            when (gift.cpStatus) {
                ReceiveStatus.WAIT_RECEIVE.code -> {
                    binding.tvAccept.visibility = View.VISIBLE
                    binding.tvReject.visibility = View.VISIBLE
                    binding.tvShowGift.visibility = View.GONE
                    binding.itemPrivateChatSubText.text = getString(R.string.im_receive_cp_wait_receive)
                }
                ReceiveStatus.REJECT.code -> {
                    binding.tvAccept.visibility = View.GONE
                    binding.tvReject.visibility = View.GONE
                    binding.tvShowGift.visibility = View.GONE
                    binding.itemPrivateChatSubText.text = getString(R.string.im_receive_cp_reject)
                }
                ReceiveStatus.RECEIVE.code -> {
                    binding.tvAccept.visibility = View.GONE
                    binding.tvReject.visibility = View.GONE
                    binding.tvShowGift.visibility = View.VISIBLE
                    binding.itemPrivateChatSubText.text = getString(R.string.im_receive_cp_receive)
                }
            }

            // Unlike GiftGiveViewHolder, this runs only inside the gift block, so with no gift the
            // status line keeps its previous visibility.
            binding.itemPrivateChatSubText.visibility = if (gift.needRecv) View.VISIBLE else View.GONE
        }


        BackgroundBuilder(binding.clPrivateChatTextBubble)
            .setBackgroundColor(UserSession.getColor(R.color.pure_white), DisplayUtils.dpToPx(8f))
    }

    override val menuItems: List<MsgPopupBean>? get() {
        val shortItems: MutableList<MsgPopupBean> = ArrayList(shortItems)
        shortItems.remove(copyItem)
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
