/*
 * Pairs gift info from the key "ginfo" with a nullable config id.
 */
package app.gift.model2

import com.google.gson.annotations.SerializedName

data class LuckRedPacketConfigWrapper(@SerializedName("ginfo") var ginfo: GiftItem? = null, @SerializedName("id") var id: Int? = null)
