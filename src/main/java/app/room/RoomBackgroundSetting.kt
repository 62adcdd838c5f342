/*
 * Gson model of a room background, mapping id, bg_url and bg_pic, whose fields default to zero or
 * empty strings.
 */
package app.room

import com.google.gson.annotations.SerializedName

data class RoomBackgroundSetting(
    @SerializedName("id") var id: Int = 0,
    @SerializedName("bg_url") var bgUrl: String = "",
    @SerializedName("bg_pic") var bgPic: String = ""
) {
    override fun toString(): String {
        return "RoomBackgroundSetting(id=$id, bgUrl=$bgUrl, bgPic=$bgPic)"
    }
}
