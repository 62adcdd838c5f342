/*
 * Gson-mapped record with four non-null String fields, made Serializable so it can be passed
 * between components.
 */
package com.km.core.composewidget.gift_panel

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class WishGiftTransition(
    @SerializedName("id")
    val id: String,
    @SerializedName("url")
    val url: String,
    @SerializedName("statement")
    val statement: String,
    @SerializedName("name")
    val name: String
) : Serializable
