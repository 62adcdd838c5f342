package viewmodel

import JNI.pack.LiveRoomJNI
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.quavovo.solrivo.model.LRoomUserInfo

/**
 * The old live room's (com.quavovo.solrivo.live) message model, as far as its chat input uses it:
 * sending a room text message; and whether the anchor's picture is scaled to the screen (the function sheet).
 */
class LiveMsgViewModel : ViewModel() {
    private val scale = MutableLiveData<Boolean>()

    fun getScaleData(): LiveData<Boolean> = scale

    fun setScreenScale(scaled: Boolean) {
        scale.value = scaled
    }

    /**
     * Sends [content] to the room over the room connection; when the text replies to [user], it is
     * addressed to that user's uid, otherwise to no one in particular (uid 0).
     */
    fun sendMessage(user: LRoomUserInfo?, content: String) {
        LiveRoomJNI.sendText(user?.uid ?: 0, content)
    }
}
