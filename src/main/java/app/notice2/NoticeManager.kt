package app.notice2

import androidx.compose.runtime.mutableStateOf
import app.live3.LiveRoomController
import com.therouter.TheRouter
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

object NoticeManager {

    private val scope = CoroutineScope(Dispatchers.Default)
    private val _notices = MutableStateFlow<Notice?>(null)

    val notices = _notices.asStateFlow()

    private val visible = mutableStateOf(false)

    private val api by lazy {
        // This is resolved on the first show, and it throws if no LiveRoomController is
        // registered.
        TheRouter.get(LiveRoomController::class.java)!!
    }
    private var lastShownTime = 0L

    val isVisible: Boolean
        get() = visible.value

    fun show(notice: Notice) {
        // The window is measured from when show was called, and it is recorded only if
        // requestAccess runs the callback.
        val time = System.currentTimeMillis()
        // Notices arriving within 10 seconds of the last shown one are dropped
        if (System.currentTimeMillis() - lastShownTime <= 10000L) return

        // The room is the notice's uid (the owner's room) and the live mode is its type id.
        api.requestAccess(
            notice.uid.toInt(),
            notice.id,
        ) {
            lastShownTime = time
            scope.launch {
                _notices.emit(notice)
            }
        }
    }

    fun setVisible(flag: Boolean) {
        visible.value = flag
    }
}
