/*
 * Shows the sender's nick and the message body inside the loaded bubble.
 */
package app.live.message2

import app.binding.AbstractNickContentBinding
import com.km.core.room.model.LiveMsgItem

class TextMessageHolder(private val binding: AbstractNickContentBinding) : LiveMsgBaseViewHolder(binding) {

    fun bindItem(position: Int, item: LiveMsgItem) {
        loadBubble(binding.frame, item)
        // A null nick shows as empty text instead of keeping the previous row's nick.
        val nick = item.from.nick ?: ""
        binding.nick.text = nick
        binding.content.text = item.body
    }
}
