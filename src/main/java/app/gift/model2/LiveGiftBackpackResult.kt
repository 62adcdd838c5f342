/*
 * Backpack gift list read from the JSON key "list"; callers must handle null.
 */
package app.gift.model2

import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class LiveGiftBackpackResult(
    @SerializedName("list")
    val list: List<GiftItem>? = null
) : Serializable
