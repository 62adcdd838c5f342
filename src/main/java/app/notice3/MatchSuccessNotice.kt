/*
 * Holds a matched user's uid, nick and avatar, mapped to Gson field names.
 */
package app.notice3

import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class MatchSuccessNotice(
    @SerializedName("uid") val uid: Int,
    @SerializedName("nick") val nick: String,
    @SerializedName("avatar") val avatar: String
) : Serializable
