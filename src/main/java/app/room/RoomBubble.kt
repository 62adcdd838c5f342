package app.room

import java.io.Serializable
import kf.c_2

/**
 * Serializable, and with no defaults both id and picUrl must be supplied.
 */
data class RoomBubble(
    @c_2("id") val id: Int,
    @c_2("pic_url") val picUrl: String
) : Serializable {
    override fun toString(): String {
        return "RoomBubble(id=$id, picUrl=$picUrl)"
    }
}
