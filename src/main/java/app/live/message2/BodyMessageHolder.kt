package app.live.message2

import app.binding.HSingTextBinding
import com.km.core.room.model.LiveMsgItem

class BodyMessageHolder(private val binding: HSingTextBinding) : LiveMsgBaseViewHolder(binding) {

    override fun bindItem(position: Int, item: LiveMsgItem) {
        binding.frame.loadBubble(item)
        binding.content.text = item.body
    }
}
