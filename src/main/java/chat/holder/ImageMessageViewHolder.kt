/*
 * Binds a media message through the layout's mIMFileView, whose mediaContentView also serves as
 * the popup anchor.
 */
package chat.holder

import android.view.View
import app.databinding2.FileMsgBaseBinding
import com.km.tim.model.IMWrapTimMessage

class ImageMessageViewHolder(val binding: FileMsgBaseBinding) :
    UserMessageHolder(binding) {


    override fun bindTime(position: Int, messages: List<IMWrapTimMessage>) {
        // An index past the end of the list returns before anything runs, including the base
        // binding.
        val msg = messages.getOrNull(position) ?: return
        // The file view is bound before the base holder's bindTime runs.
        binding.mIMFileView.bindMessage(msg,position)
        super.bindTime(position, messages)
    }

    override val menuItems: List<MsgPopupBean> get() {
        val shortItems: MutableList<MsgPopupBean> = ArrayList(shortItems)
        shortItems.remove(copyItem)
        shortItems.remove(translationItem)
        return shortItems
    }

    override val popupView: View? get() {
        return binding.mIMFileView.mediaContentView
    }
}
