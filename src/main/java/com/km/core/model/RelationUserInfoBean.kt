/*
 * Gson-mapped basic user data: a required integer uid, with nick and headImg defaulting to empty
 * strings.
 */
package com.km.core.model

import com.google.gson.annotations.SerializedName

data class RelationUserInfoBean(
    @SerializedName("uid")
    val uid: Int,

    @SerializedName("nick")
    val nick: String = "",

    @SerializedName("headImg")
    val headImg: String = "",
)
