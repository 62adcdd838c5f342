/*
 * Result of a gift send, with fields mapped by Gson from the JSON keys of the same names.
 */
package app.gift.model2

import java.io.Serializable
import com.google.gson.annotations.SerializedName

/**
 * realCost, diamondsAdd and gid are nullable, while balance and ts default to 0.
 */
data class LiveSendGiftResult(
    @SerializedName("realCost")
    val realCost: Long? = null,
    @SerializedName("diamondsAdd")
    val diamondsAdd: Long? = null,
    @SerializedName("gid")
    val gid: String? = null,
    @SerializedName("balance")
    val balance: Long = 0L,
    @SerializedName("ts")
    val ts: Long = 0L
) : Serializable
