/*
 * Describes a first-charge gift offer parsed by Gson: bag items, title, original price, task key,
 * type and a status code, and is Serializable.
 */
package com.km.core.model

import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class FirstChargeGiftInfo(
    @SerializedName("giftBag")
    val giftBag: List<FirstChargeGiftItem>? = null,
    @SerializedName("status")
    val status: Int? = null,
    @SerializedName("originPrice")
    val originPrice: String = "",
    @SerializedName("title")
    val title: String = "",
    @SerializedName("taskKey")
    val taskKey: String? = "",
    @SerializedName("type")
    val type: Int? = null
) : Serializable {
    /**
     * An offer counts as received only when status is 2; a null status reads as not received.
     */
    @SerializedName("isReceived")
    fun isReceived(): Boolean = status != null && status == 2
}
