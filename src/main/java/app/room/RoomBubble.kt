/*
 * Serializable Gson model pairing an id with a picture URL; unlike the other models here it has no
 * default values.
 */
package app.room

import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class RoomBubble(
    @SerializedName("id") val id: Int,
    @SerializedName("pic_url") val picUrl: String
) : Serializable {
    override fun toString(): String {
        return "RoomBubble(id=$id, picUrl=$picUrl)"
    }
}
