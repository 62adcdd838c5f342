package check

import app.context.AppContextHolder
import app.fans2.RoomNavigator
import app.navigation.getString
import app.navigation.showToast
import com.km.tim.R

/**
 * Keeps the private chat's voice, snap and function panels closed while the user is inside a live
 * or voice room, the way the router blocks publishing and video there: a toast, and true.
 */
object ChatGuard {
    fun shouldIntercept(): Boolean {
        if (RoomNavigator.getCurrentRoomType() == null) return false
        showToast(AppContextHolder.getContext(), getString(R.string.in_room_can_not_execute))
        return true
    }
}
