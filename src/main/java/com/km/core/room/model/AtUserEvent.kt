/*
 * Dialog event carrying a user's uid and nick, mapped by Gson.
 */
package com.km.core.room.model

import com.google.gson.annotations.SerializedName

data class AtUserEvent(
    @SerializedName("uid")
    val uid: Int,
    @SerializedName("nick")
    val nick: String
) : LiveDialogEvent()
