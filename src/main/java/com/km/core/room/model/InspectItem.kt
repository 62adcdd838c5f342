/*
 * Gson-mapped, Serializable record of rid, uid, mode and from.
 */
package com.km.core.room.model

import app.ui.gson
import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class InspectItem(
    @SerializedName("rid")
    val rid: Int,
    @SerializedName("uid")
    val uid: Int,
    @SerializedName("mode")
    val mode: Int,
    @SerializedName("from")
    val from: String
) : Serializable {
    /**
     * Renders the item as JSON through the shared gson instance.
     */
    override fun toString(): String {
        return gson.toJson(this)
    }
}
