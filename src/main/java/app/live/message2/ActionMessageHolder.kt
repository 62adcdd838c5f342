package app.live.message2

import app.binding.ComposeBaseBinding
import app.fans2.SendGiftTips
import com.km.core.room.model.LiveMsgItem
import com.km.core.room.ui.LiveMessageAdapter

class ActionMessageHolder(private val binding: ComposeBaseBinding) : LiveMsgBaseViewHolder(binding){
    var listener: LiveMessageAdapter.MessageActionListener? = null

    override fun bindItem(position: Int, item: LiveMsgItem) {
        binding.composeView.setContent {
            SendGiftTips(
                onClose = {
                    listener?.onItemHide(item)
                }
            )
        }
    }

}
