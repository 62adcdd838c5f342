/*
 * Holds a user's uid, nick and headImg as parsed by Gson, with equality and hashing over all three
 * nullable fields.
 */
package app.gift.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * userId defaults to 0 but is typed Int?, so an explicit JSON null still gives null; hashCode
 * turns that null into 0, the same hash as uid 0, while equals still treats them as different.
 */
class GiveUserItem(
    @SerializedName("uid") val userId: Int? = 0,
    @SerializedName("nick") val nickname: String? = null,
    @SerializedName("headImg") val headImage: String? = null
) : Serializable {
    override fun equals(o: Any?): Boolean {
        if (this === o) return true
        if (o !is GiveUserItem) return false
        if (userId != o.userId) return false
        if (nickname != o.nickname) return false
        if (headImage != o.headImage) return false
        return true
    }

    override fun hashCode(): Int {
        var result = if (userId != null) userId.hashCode() else 0
        result = 31 * result + if (nickname != null) nickname.hashCode() else 0
        result = 31 * result + if (headImage != null) headImage.hashCode() else 0
        return result
    }

    override fun toString(): String {
        val sb = StringBuilder()
        sb.append("GiveUserItem(")
        sb.append("uid=").append(userId)
        sb.append(", nick=").append(nickname)
        sb.append(", headImg=").append(headImage)
        sb.append(")")
        return sb.toString()
    }
}
