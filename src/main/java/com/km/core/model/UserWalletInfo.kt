/*
 * Holds a wallet balance as a Long, which defaults to 0.
 */
package com.km.core.model

import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class UserWalletInfo (
    @SerializedName("balance")
    val balance: Long = 0
): Serializable
