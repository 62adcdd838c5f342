/*
 * Draws the sender's side of a CP gift offer: a bubble with the gift's sender text, whose colour,
 * extra views, text margin and status line follow the gift's cpStatus. bindTime runs the base
 * binding, fills in the text when a gift exists, and then matches cpStatus against the
 * ReceiveStatus codes. The waiting and rejected states hide tvShowGift and tvCp and use a 10dp top
 * margin; the received state shows both and uses 15dp. The menu and popup anchor follow the same
 * pattern as CustomContentViewHolder.
 */
package chat.holder

import android.view.View
import android.view.ViewGroup
import app.databinding2.PrivateChatBubbleBaseBinding
import app.gift.model.ReceiveStatus
import app.navigation.getString
import app.util.BackgroundBuilder
import app.util.DisplayUtils
import session.UserSession
import com.km.core.view.emoji.EmojiUtil
import com.km.tim.R
import com.km.tim.model.IMWrapTimMessage

//礼物赠送
class GiftGiveViewHolder(val binding: PrivateChatBubbleBaseBinding) :
    PrivateChatMessageHolder(binding) {
    private var extraText: String? = null


    override fun bindTime(position: Int, messages: List<IMWrapTimMessage>) {
        super.bindTime(position, messages)
        val msg = messages.getOrNull(position)

        val gift = msg?.gift

        gift?.let {
            binding.itemPrivateChatTextBubble.text = (EmojiUtil.renderSmiles(
                binding.root.context,
                it.senderBody,
                24
            ))
        }

        // 待接收 / 已拒绝 / 已接收
        when (gift?.cpStatus) {
            ReceiveStatus.WAIT_RECEIVE.code -> {
                BackgroundBuilder(binding.clPrivateChatBubble)
                    .setBackgroundColor(
                        UserSession.getColor(R.color.color_589CFD),
                        DisplayUtils.dpToPx(8f)
                    )

                binding.tvShowGift.visibility = View.GONE

                binding.tvCp.visibility = View.GONE

                // The margin changes only when the layout params support margins; other param
                // types are left as they are.
                val params = binding.itemPrivateChatTextBubble.layoutParams
                if (params is ViewGroup.MarginLayoutParams) {
                    params.topMargin = DisplayUtils.dpToPx(10f)
                }
                binding.itemPrivateChatSubText.text = getString(R.string.im_give_cp_wait_receive)
            }
            ReceiveStatus.RECEIVE.code -> {
                BackgroundBuilder(binding.clPrivateChatBubble)
                    .setBackgroundColor(
                        UserSession.getColor(R.color.color_ff6699),
                        DisplayUtils.dpToPx(8f)
                    )

                binding.tvShowGift.visibility = View.VISIBLE

                binding.tvCp.visibility = View.VISIBLE

                val params = binding.itemPrivateChatTextBubble.layoutParams
                if (params is ViewGroup.MarginLayoutParams) {
                    params.topMargin = DisplayUtils.dpToPx(15f)
                }
                binding.itemPrivateChatSubText.text = getString(R.string.im_give_cp_receive)
            }
            ReceiveStatus.REJECT.code -> {
                BackgroundBuilder(binding.clPrivateChatBubble)
                    .setBackgroundColor(
                        UserSession.getColor(R.color.color_99589CFD),
                        DisplayUtils.dpToPx(8f)
                    )

                binding.tvShowGift.visibility = View.GONE

                binding.tvCp.visibility = View.GONE

                val params = binding.itemPrivateChatTextBubble.layoutParams
                if (params is ViewGroup.MarginLayoutParams) {
                    params.topMargin = DisplayUtils.dpToPx(10f)
                }
                binding.itemPrivateChatSubText.text = getString(R.string.im_give_cp_reject)
            }
        }

        // When gift is null, null != false is true, so the status line shows. It is hidden only
        // when needRecv is false.
        binding.itemPrivateChatSubText.visibility =
            if (gift?.needRecv != false) View.VISIBLE else View.GONE
    }

    override val menuItems: List<MsgPopupBean>? get() {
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
