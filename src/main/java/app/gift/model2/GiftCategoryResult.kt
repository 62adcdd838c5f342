/*
 * Groups what Gson decodes from the keys cate, extra and banner: a list of categories, a list of
 * extra gift items and one banner.
 */
package app.gift.model2

import java.io.Serializable
import com.google.gson.annotations.SerializedName

class GiftCategoryResult : Serializable {
    @SerializedName("cate")
    var cate: List<GiftCategory>? = null
        private set

    @SerializedName("extra")
    var extra: List<GiftItem>? = null
        private set

    @SerializedName("banner")
    var banner: GiftBanner? = null
        private set

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is GiftCategoryResult) return false
        if (cate != other.cate) return false
        if (extra != other.extra) return false
        // This goes through GiftBanner.equals, so two results whose distinct banner objects hold
        // the same img and target link still match.
        if (banner != other.banner) return false
        return true
    }

    override fun hashCode(): Int {
        var result = cate?.hashCode() ?: 0
        result = 31 * result + (extra?.hashCode() ?: 0)
        result = 31 * result + (banner?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "GiftCateResult(cate=$cate, extra=$extra, banner=$banner)"
    }
}
