/*
 * Serializable tag with Gson-named id and name fields, both nullable and defaulting to null.
 */
package com.km.live.model

import java.io.Serializable

import com.google.gson.annotations.SerializedName

data class RoomTag(
    @SerializedName("id") val id: Int? = null,
    @SerializedName("name") val name: String? = null
) : Serializable
