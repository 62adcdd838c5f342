package to

import androidx.lifecycle.ViewModelProvider
import app.ui.ActivityTracker
import viewmodel.ViewStoreOwner
import com.quavovo.solrivo.live.LiveRoomWrapperActivity
import vo.LiveViewModel

/** The older live room as a whole: closing it leaves the room and, if asked, its screen. */
class RoomManager private constructor() {

    /** Leaves the room; with [finish] its screen closes too. */
    fun close(finish: Boolean) {
        ViewModelProvider(ViewStoreOwner.getInstance())[LiveViewModel::class.java].exitRoom()
        if (finish) {
            (ActivityTracker.getCurrentActivity() as? LiveRoomWrapperActivity)?.finish()
        }
    }

    companion object {
        @JvmField
        val instance = RoomManager()
    }
}
