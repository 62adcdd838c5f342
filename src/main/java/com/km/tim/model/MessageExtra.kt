/*
 * Pairs a required message id with an optional qoute string for Gson.
 */
package com.km.tim.model

import com.google.gson.annotations.SerializedName

data class MessageExtra(
    @SerializedName(value = "msgId") val msgId: String,
    @SerializedName(value = "qoute") val qoute: String?
)
