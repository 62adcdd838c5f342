/*
 * Gson-mapped text mode payload whose textMode defaults to 0.
 */
package com.km.core.room.model

import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class LiveMsgTextMode(
    @SerializedName("textMode")
    var textMode: Int = 0
) : Serializable
