package om

import androidx.lifecycle.ViewModel

/**
 * Posts to the old live room's public chat (the screen recording's "share to the room"). That
 * chat runs on the native long connection (LiveRoomJNI), which joins no room here, so nothing is
 * posted.
 */
class GroupViewModel : ViewModel() {
    fun sendToGroup(mention: Boolean, text: String?, image: String?, videoUrl: String?, extra: Any?) {
    }
}
