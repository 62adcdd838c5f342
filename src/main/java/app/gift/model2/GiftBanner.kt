/*
 * Holds a banner's image and target link as Gson reads them from the JSON keys img and target_url.
 * Gson writes the fields by reflection, so the private setters only stop other Kotlin code from
 * changing them. equals and hashCode compare both values.
 */
package app.gift.model2

import java.io.Serializable
import com.google.gson.annotations.SerializedName

class GiftBanner : Serializable {
    @SerializedName("img")
    var img: String? = null
        private set

    @SerializedName("target_url")
    var targetUrl: String? = null
        private set

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is GiftBanner) return false
        if (img != other.img) return false
        if (targetUrl != other.targetUrl) return false
        return true
    }

    override fun toString(): String {
        return "GiftBannerBean(img=$img, target_url=$targetUrl)"
    }

    override fun hashCode(): Int {
        var result = img?.hashCode() ?: 0
        result = 31 * result + (targetUrl?.hashCode() ?: 0)
        return result
    }
}
