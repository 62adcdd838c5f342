package app.live.message2

import app.binding.AbstractNickContentBinding
import com.km.core.room.model.LiveMsgItem

class TextMessageHolder(private val binding: AbstractNickContentBinding) : LiveMsgBaseViewHolder(binding) {

    override fun bindItem(position: Int, item: LiveMsgItem) {
        binding.frame.loadBubble(item)
        val nick = item.from.nick ?: ""
        binding.nick.text = nick
        binding.content.text = item.body
    }
}
