/*
 * Describes one gift item as Gson decodes it, with one constructor property per JSON key. Every
 * parameter has a default, so Kotlin also emits a no-argument constructor, which Gson uses. Keys
 * missing from the JSON therefore keep these defaults: zero for counts, null for optional text and
 * ids, and an empty string for fans_level and session. As a data class, its equals, hashCode and
 * copy cover every property, the private ones included.
 */
package app.gift.model2

import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class GiftItem(
    @SerializedName("id") val id: Int = 0,
    @SerializedName("name") val name: String? = null,
    @SerializedName("image") val image: String? = null,
    @SerializedName("price") val price: Int = 0,
    @SerializedName("bean") val bean: Int = 0,
    @SerializedName("currency") private val currency: String? = null,
    @SerializedName("resource_url") val resourceUrl: String? = null,
    @SerializedName("preview_url") private val previewUrl: String? = null,
    @SerializedName("resource_new") val resourceNew: String? = null,
    @SerializedName("badge_url") val badgeUrl: String? = null,
    @SerializedName("type") val type: Int = 0,
    @SerializedName("gid") private val gid: Int? = null,
    @SerializedName("bid") val bid: Int? = null,
    @SerializedName("num") val num: Int? = null,
    @SerializedName("special_flag") val specialFlag: Int? = null,
    @SerializedName("diamonds") private val diamonds: String? = null,
    @SerializedName("expire_time") val expireTime: Long = 0,
    @SerializedName("fans_level") val fansLevel: String = "",
    @SerializedName("effect_url") val effectUrl: String? = null,
    @SerializedName("rel_type") val relType: Int? = null,
    @SerializedName("giftType") val giftType: Int = 0, // 礼物类型
    @SerializedName("session") val session: String = "",
    @SerializedName("wish_flag") val wishFlag: Int = 0, // 1: 房间心愿礼物
) : Serializable {

    /**
     * Replaces the generated toString with its own label and lists the private properties as well,
     * so a logged item shows currency, previewUrl, gid and diamonds.
     */
    override fun toString(): String {
        return "GiftItemNetBean(id=$id, name=$name, image=$image, price=$price, bean=$bean, currency=$currency, " +
                "resourceUrl=$resourceUrl, previewUrl=$previewUrl, resourceNew=$resourceNew, badgeUrl=$badgeUrl, " +
                "type=$type, gid=$gid, bid=$bid, num=$num, specialFlag=$specialFlag, diamonds=$diamonds, " +
                "expireTime=$expireTime, fansLevel=$fansLevel, effectUrl=$effectUrl, relType=$relType, " +
                "giftType=$giftType, session=$session)"
    }
}
