/*
 * One gift entry; since there is no SerializedName, JSON keys must match names like resource_url
 * exactly.
 */
package com.km.live.model

import java.io.Serializable

data class LiveGift(
    val id: Int = 0,
    val name: String? = null,
    val image: String? = null,
    val price: Int? = null,
    val currency: String? = null,
    val resource_url: String? = null,
    val preview_url: String? = null,
    val resource_new: String? = null,
):Serializable
