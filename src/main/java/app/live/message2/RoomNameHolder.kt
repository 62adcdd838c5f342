/*
 * Shows a room welcome line with Compose: bind replaces the ComposeView content with RoomWelcome
 * for item.roomName, or an empty string if it is null, and a tap calls listener.onListReady.
 */
package app.live.message2

import app.binding.ComposeBaseBinding
import app.fans2.RoomWelcome
import com.km.core.room.model.LiveMsgItem
import com.km.core.room.ui.LiveMessageAdapter

class RoomNameHolder(private val binding: ComposeBaseBinding) : LiveMsgBaseViewHolder(binding) {

    var listener: LiveMessageAdapter.MessageActionListener? = null

    // 展示进房欢迎语
    fun bind(position: Int, item: LiveMsgItem) {
        binding.composeView.setContent {
            RoomWelcome(text = item.roomName?:"", onClick = { listener?.onListReady() })
        }
    }
}
