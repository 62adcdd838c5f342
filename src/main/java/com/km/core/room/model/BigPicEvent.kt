/*
 * Dialog event carrying a single image url, mapped by Gson.
 */
package com.km.core.room.model

import com.google.gson.annotations.SerializedName

data class BigPicEvent(
    @SerializedName("url")
    val url: String
) : LiveDialogEvent()
