/*
 * Binds a file or media message in the user-message layout. The message goes to the file view
 * before the base time binding runs. The menu starts from shortItems and removes copy and
 * translation.
 */
package chat.holder

import android.view.View
import com.km.tim.model.IMWrapTimMessage
import app.databinding2.FileMsgVariantBaseBinding

class MediaMessageViewHolder(val binding: FileMsgVariantBaseBinding) : UserMessageHolder(binding) {

    override fun bindTime(position: Int, data: List<IMWrapTimMessage>) {
        // A position outside data returns early, so super.bindTime is skipped.
        data.getOrNull(position)?.also { tim ->
            binding.mIMFileView.bindMessage(tim, position)
        } ?: return
        super.bindTime(position, data)
    }

    override val menuItems: MutableList<MsgPopupBean>
        get() {
            return ArrayList<MsgPopupBean>(shortItems).apply {
                remove(copyItem)
                remove(translationItem)
            }
        }

    override val popupView: View
        get() = binding.mIMFileView.mediaContentView
}
