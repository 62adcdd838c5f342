/*
 * Gson model of a birthday entry, where every field is nullable and defaults to null.
 */
package friend.intimacy

import com.google.gson.annotations.SerializedName

data class BirthdayInfo(
    @SerializedName("user") val user: BirthdayUser? = null,
    @SerializedName("type") val type: Int? = null,
    @SerializedName("time") val time: Long? = null
)
