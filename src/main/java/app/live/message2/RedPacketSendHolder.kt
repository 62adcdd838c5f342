/*
 * Renders a chat line for a sent red packet. bindItem loads the bubble and builds text made of the
 * tappable sender name and a formatted description with the packet name. It then sets the red
 * packet icon view, whose tap sends the packet's sendId to the listener. Missing message fields
 * become empty strings or a null icon.
 */
package app.live.message2

import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import app.binding.RedPacketCardBinding
import app.navigation.getString
import app.redpacket.RedPacketState
import app.text.CustomMovementMethod
import com.km.core.R
import com.km.core.room.model.LiveMsgItem
import com.km.core.room.ui.LiveMessageAdapter

class RedPacketSendHolder(private val binding: RedPacketCardBinding) :
    LiveMsgBaseViewHolder(binding) {

    var listener: LiveMessageAdapter.MessageActionListener? = null

    /**
     * A null sendRedPacketMsg passes a null sendId to the listener.
     */
    private fun onButtonClick(item: LiveMsgItem, view: View) {
        listener?.onMessageSend(item.sendRedPacketMsg?.sendId)
    }

    private fun buildSendText(builder: SpannableStringBuilder, item: LiveMsgItem) {
        val sendRedPacketMsg = item.sendRedPacketMsg

        val sendName = sendRedPacketMsg?.sendInfo?.nick?: ""
        var start = builder.length
        var end = start + sendName.length
        builder.append(sendName)
        // The tap reports onItemClick(item, false), the same flag the received-packet line uses
        // for its sender.
        builder.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                listener?.onItemClick(item, false)
            }

            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.isUnderlineText = false
            }
        }, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        setTranslucentWhiteSpan(start, start + sendName.length, builder)

        builder.append(" ")
        builder.append(String.format(R.string.send_red_packet_desc.getString(), sendRedPacketMsg?.name ?: ""))

        // Needed so the ClickableSpan on the name receives taps.
        binding.content.movementMethod = CustomMovementMethod()
        binding.content.text = builder
    }

    fun bindItem(position: Int, item: LiveMsgItem) {

        binding.content.text = null

        val builder = SpannableStringBuilder()
        loadBubble(binding.frame, item)

        buildSendText(builder, item)


        // 设置红包图标
        val sendRedPacketMsg = item.sendRedPacketMsg
        // Null when the message or icon is missing.
        binding.redPacketView.state = RedPacketState(sendRedPacketMsg?.icon)

        // Set again on every bind, so a reused holder reports the item it now shows.
        binding.redPacketView.setOnClickListener {
            onButtonClick(item, it)
        }
    }


}
