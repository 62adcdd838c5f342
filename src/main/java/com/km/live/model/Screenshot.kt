/*
 * Serializable setting with an enable flag and an integer interval, both required at construction
 * with no defaults.
 */
package com.km.live.model

import java.io.Serializable

import com.google.gson.annotations.SerializedName

data class Screenshot(
    @SerializedName("enable")
    val enable: Boolean,
    @SerializedName("interval")
    val interval: Int
) : Serializable
