/*
 * Binds a media message to mIMFileView, which also provides the popup anchor, and offers the full
 * menu minus copy, bubble and translation.
 */
package chat.holder

import android.view.View
import app.databinding2.QuoteFileMsgBaseBinding
import com.km.tim.model.IMWrapTimMessage

class VideoMessageViewHolder(val binding: QuoteFileMsgBaseBinding) :
    PrivateChatMessageHolder(binding) {


    override fun bindTime(position: Int, messages: List<IMWrapTimMessage>) {
        // An out-of-range position returns at once, so neither the file view nor the base holder's
        // bindTime runs.
        val msg = messages.getOrNull(position) ?: return
        binding.mIMFileView.bindMessage(msg,position)
        super.bindTime(position, messages)
    }

    override val menuItems: List<MsgPopupBean> get() {
        // Starts from allItems, unlike ImageMessageViewHolder, which starts from shortItems; the
        // copy keeps the removals local.
        val shortItems: MutableList<MsgPopupBean> = ArrayList(allItems)
        shortItems.remove(copyItem)
        shortItems.remove(bubbleItem)
        shortItems.remove(translationItem)
        return shortItems
    }

    override val popupView: View? get() {
        return binding.mIMFileView.mediaContentView
    }
}
