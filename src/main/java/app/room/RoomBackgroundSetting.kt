package app.room

import kf.c_2

/**
 * Defaults to id 0 with empty URLs when built without arguments.
 */
data class RoomBackgroundSetting(
    @c_2("id") var id: Int = 0,
    @c_2("bg_url") var bgUrl: String = "",
    @c_2("bg_pic") var bgPic: String = ""
) {
    override fun toString(): String {
        return "RoomBackgroundSetting(id=$id, bgUrl=$bgUrl, bgPic=$bgPic)"
    }
}
