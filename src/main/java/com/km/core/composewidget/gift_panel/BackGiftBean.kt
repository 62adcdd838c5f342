/*
 * Gson reads this gift record from JSON under the listed keys. It is Serializable, and since every
 * field has a default it can also be built with no arguments.
 */
package com.km.core.composewidget.gift_panel

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class BackGiftBean(
    @SerializedName("id")
    val id: Int = 0,
    @SerializedName("name")
    val name: String? = null,
    @SerializedName("image")
    val image: String? = null,
    @SerializedName("price")
    val price: Int = 0,
    @SerializedName("qty")
    val qty: Int = 0
) : Serializable
