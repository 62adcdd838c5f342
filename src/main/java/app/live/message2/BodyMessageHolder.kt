/*
 * Shows the item's body text inside the bubble that the base holder loads for the item.
 */
package app.live.message2

import app.binding.HSingTextBinding
import com.km.core.room.model.LiveMsgItem

class BodyMessageHolder(private val binding: HSingTextBinding) : LiveMsgBaseViewHolder(binding) {

    fun bindItem(position: Int, item: LiveMsgItem) {
        loadBubble(binding.frame, item)
        binding.content.text = item.body
    }
}
