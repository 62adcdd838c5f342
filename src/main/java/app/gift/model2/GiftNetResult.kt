/*
 * Holds two gift lists decoded by Gson from the keys common and extra. Only common can be read
 * from outside. extra stays private yet still takes part in equals, hashCode and toString, so two
 * results differ whenever their extra lists differ.
 */
package app.gift.model2

import java.io.Serializable
import com.google.gson.annotations.SerializedName

class GiftNetResult : Serializable {
    @SerializedName("common")
    var common: List<GiftItem>? = null
        private set

    @SerializedName("extra")
    private var extra: List<GiftItem>? = null

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is GiftNetResult) return false
        if (common != other.common) return false
        if (extra != other.extra) return false
        return true
    }

    override fun hashCode(): Int {
        var result = common?.hashCode() ?: 0
        result = 31 * result + (extra?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "GiftNetResult(common=$common, extra=$extra)"
    }
}
