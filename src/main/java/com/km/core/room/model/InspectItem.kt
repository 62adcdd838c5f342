package com.km.core.room.model

import app.ui.gson
import java.io.Serializable
import kf.c_2

data class InspectItem(
    @c_2("rid")
    val rid: Int,
    @c_2("uid")
    val uid: Int,
    @c_2("mode")
    val mode: Int,
    @c_2("from")
    val from: String
) : Serializable {
    /**
     * Returns this object as JSON from gson instead of the data-class text form.
     */
    override fun toString(): String {
        return gson.toJson(this)
    }
}
