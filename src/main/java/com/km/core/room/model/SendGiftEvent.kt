/*
 * A LiveDialogEvent carrying an optional gift id, which is null when none is given.
 */
package com.km.core.room.model

import com.google.gson.annotations.SerializedName

data class SendGiftEvent(
    @SerializedName("gid")
    val gid: Int? = null
) : LiveDialogEvent()
