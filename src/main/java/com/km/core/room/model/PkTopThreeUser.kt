package com.km.core.room.model

import com.google.gson.annotations.SerializedName
/**
 * All three fields are required with no defaults, and this model alone is not Serializable.
 */
data class PkTopThreeUser(
    @SerializedName("uid")
    val uid: Int,/**用户uid*/
    @SerializedName("nick")
    val nick: String,/**用户昵称*/
    @SerializedName("headImg")
    val headImg: String,/**用户头像*/

)
