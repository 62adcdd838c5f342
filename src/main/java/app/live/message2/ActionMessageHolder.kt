/*
 * Binds an action row by filling its Compose view with the gift tips content; a click on it asks
 * the listener to hide the bound item.
 */
package app.live.message2

import app.binding.ComposeBaseBinding
import app.fans2.showGiftTips
import com.km.core.room.model.LiveMsgItem
import com.km.core.room.ui.LiveMessageAdapter

class ActionMessageHolder(private val binding: ComposeBaseBinding) : LiveMsgBaseViewHolder(binding){
    /**
     * Set by the owner; while it is null, clicks do nothing.
     */
    var listener: LiveMessageAdapter.MessageActionListener? = null

    fun bindItem(position: Int, item: LiveMsgItem) {
        binding.composeView.setContent {
            showGiftTips(
                onClick = {
                    listener?.onItemHide(item)
                }
            )
        }
    }

}
