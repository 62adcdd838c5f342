package charm

import android.os.Bundle
import com.quavovo.solrivo.model.CharmUserItem
import java.util.concurrent.CopyOnWriteArrayList

/**
 * The charm and contribution ranks' lists (day, week, month, total; of the app, a room or a singer)
 * and the pages that listen for them. Neither the code nor the backend names an action for these
 * lists, so a request loads nothing and the pages keep their empty state.
 */
class CharmManager private constructor() {

    interface CharmListener {
        fun onUserListUpdated(success: Boolean, charmUserList: ArrayList<CharmUserItem>?, args: Any?, bundle: Bundle?)
        fun onUserListLoaded(success: Boolean, charmUserList: ArrayList<CharmUserItem>?, args: Any?, bundle: Bundle?)
    }

    private val listeners = CopyOnWriteArrayList<CharmListener>()

    fun addListener(listener: CharmListener) {
        listeners.addIfAbsent(listener)
    }

    fun removeListener(listener: CharmListener) {
        listeners.remove(listener)
    }

    /** The list of one page; see the class comment. */
    fun requestUserList(type: String?, fromType: Int, firstTap: Int, roomId: Int, singerId: Int) {
    }

    companion object {
        private val instance = CharmManager()

        @JvmStatic
        fun getInstance(): CharmManager = instance
    }
}
