package com.km.core.room.model

import java.io.Serializable
import com.google.gson.annotations.SerializedName
/**
 * All three fields are required with no defaults.
 */
data class PkTopThreeUser(
    @SerializedName("uid")
    val uid: Int,/**用户uid*/
    @SerializedName("nick")
    val nick: String,/**用户昵称*/
    @SerializedName("headImg")
    val headImg: String,/**用户头像*/

) : Serializable
