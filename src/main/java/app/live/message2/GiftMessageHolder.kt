/*
 * Binds a gift row by loading the bubble, then handing the sender, receiver, gift, quantity and
 * item to a GiftContent that renders in the Compose view.
 */
package app.live.message2

import app.binding.AbstractComposeFrameBinding
import com.km.core.function.room_common.RoomTypeEnum
import com.km.core.room.model.LiveMsgItem
import com.km.core.room.ui.LiveMessageAdapter

class GiftMessageHolder(private val binding: AbstractComposeFrameBinding, internal val roomType: RoomTypeEnum) :
    LiveMsgBaseViewHolder(binding) {
    var listener: LiveMessageAdapter.MessageActionListener? = null
    /**
     * Read and written by GiftContent's try-click throttle; it lives on the holder, so it persists
     * across the items bound to it.
     */
    var lastClickTime = 0L
    /**
     * The gap in milliseconds that must be exceeded before another try click is accepted.
     */
    val clickIntervalMs = 1000L

    fun bindItem(position: Int, item: LiveMsgItem) {
        val from = item.from
        val to = item.to
        val gift = item.giftMsg?.gift
        val qty = item.giftMsg?.qty
        loadBubble(binding.frame, item)
        val giftContent = GiftContent(from, to, gift, qty, this, item)
        binding.content.setContent {
            giftContent.renderContent()
        }
    }
}
