package app.util

import com.km.core.R

/**
 * Room names as the room editors send them: a blank name is replaced by the owner's default room
 * name (live_who_room_name with the current user's nick).
 */
object RoomNameUtils {

    /** This object, for the callers that reach it through `instance`. */
    val instance: RoomNameUtils
        get() = this

    fun getRoomNameOrDefault(name: String): String {
        if (name.isNotBlank()) return name
        val nick = UserManager.getInstance().currentUser?.nick ?: ""
        return String.format(LocalizedStrings.getInstance().getString(R.string.live_who_room_name), nick)
    }
}
