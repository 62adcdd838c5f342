/*
 * Gson-mapped mic seat list; micList is null when the payload has no such key.
 */
package com.km.core.room.model

import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class LiveMsgMicList (
    // 麦位列表
    @SerializedName("micList")
    val micList : List<MicIMState>? = null
) : Serializable
