/*
 * Binds a file or media message in a private-chat bubble by passing the message and its position
 * to the file view, then running the base time binding. The popup anchors on the file view's media
 * content and leaves out copy, bubble and translation.
 */
package chat.holder

import android.view.View
import com.km.tim.model.IMWrapTimMessage
import app.databinding2.ChatMessageBaseBinding

class MediaBubbleViewHolder(val binding: ChatMessageBaseBinding) : PrivateChatMessageHolder(binding) {

    override fun bindTime(position: Int, data: List<IMWrapTimMessage>) {
        // If position is outside data, the method returns before the base time binding runs.
        data.getOrNull(position)?.also { tim ->
            binding.mIMFileView.bindMessage(tim, position)
        } ?: return
        super.bindTime(position, data)
    }

    override val menuItems: MutableList<MsgPopupBean>
        get() {
            return ArrayList<MsgPopupBean>(allItems).apply {
                remove(copyItem)
                remove(bubbleItem)
                remove(translationItem)
            }
        }

    override val popupView: View
        get() = binding.mIMFileView.mediaContentView
}
