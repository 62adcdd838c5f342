/*
 * Gson-mapped blind-box record with a required id and name.
 */
package com.km.core.room.model

import com.google.gson.annotations.SerializedName

data class GiftBlindBoxBean(
    @SerializedName("id")
    val id: Int,
    @SerializedName("name")
    val name: String,
)
