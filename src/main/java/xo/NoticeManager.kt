package xo

import com.km.core.model.UserItem
import com.quavovo.solrivo.model.LiveKRoom
import com.quavovo.solrivo.model.LiverInfo
import java.util.concurrent.CopyOnWriteArrayList

/**
 * The followed hosts whose live notices the user gets, and the screens that listen for them.
 * Neither the code nor the backend names an action for that list, so a request loads nothing and
 * the screen keeps its empty state.
 */
class NoticeManager private constructor() {

    interface Listener {
        fun onLiverListLoaded(success: Boolean, liverList: ArrayList<LiverInfo>?, tag: Int)
        fun onLiverStatusChanged(success: Boolean, o: Any?)
        fun onRoomListLoaded(success: Boolean, rooms: ArrayList<LiveKRoom>?, users: ArrayList<UserItem>?, tag: Int)
    }

    private val listeners = CopyOnWriteArrayList<Listener>()

    fun addListener(listener: Listener) {
        listeners.addIfAbsent(listener)
    }

    fun removeListener(listener: Listener) {
        listeners.remove(listener)
    }

    fun loadLiverList(tag: Int) {
    }

    companion object {
        private val instance = NoticeManager()

        @JvmStatic
        fun getInstance(): NoticeManager = instance
    }
}
