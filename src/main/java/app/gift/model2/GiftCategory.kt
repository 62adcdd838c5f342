/*
 * Models one gift category decoded by Gson: a name and an id, two gift lists, three config lists
 * and a list of play-order field names. Each setter is private, so no code outside the class can
 * assign these fields. Gson fills them by reflection, and any key absent from the JSON leaves its
 * field null. equals, hashCode and toString all walk the eight fields in the same order, so two
 * categories match only when every field matches.
 */
package app.gift.model2

import java.io.Serializable
import com.google.gson.annotations.SerializedName

class GiftCategory : Serializable {
    @SerializedName("list")
    var list: List<GiftItem>? = null
        private set

    @SerializedName("name")
    var name: String? = null
        private set

    @SerializedName("id")
    var id: Int? = null
        private set

    @SerializedName("blindBoxList")
    var blindBoxList: List<GiftItem>? = null
        private set

    @SerializedName("rebackCoinGiftConfig")
    var rebackCoinGiftConfig: List<LuckRedPacketConfigWrapper>? = null
        private set

    @SerializedName("luckRedPacketConfig")
    var luckRedPacketConfig: List<LuckRedPacketConfigWrapper>? = null
        private set

    @SerializedName("redPacketConfig")
    var redPacketConfig: List<RedPacketConfigBean>? = null
        private set

    @SerializedName("playOrderField")
    var playOrderField: List<String>? = null
        private set

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is GiftCategory) return false
        // List equality is positional and calls each element's equals, so GiftItem's data-class
        // equality decides whether two gift lists match.
        if (list != other.list) return false
        if (name != other.name) return false
        if (id != other.id) return false
        if (blindBoxList != other.blindBoxList) return false
        if (rebackCoinGiftConfig != other.rebackCoinGiftConfig) return false
        if (luckRedPacketConfig != other.luckRedPacketConfig) return false
        if (redPacketConfig != other.redPacketConfig) return false
        if (playOrderField != other.playOrderField) return false
        return true
    }

    override fun toString(): String {
        return "GiftCateBean(list=" + list + ", name=" + name + ", id=" + id + ", blindBoxList=" + blindBoxList +
                ", rebackCoinGiftConfig=" + rebackCoinGiftConfig + ", luckRedPacketConfig=" + luckRedPacketConfig +
                ", redPacketConfig=" + redPacketConfig + ", playOrderField=" + playOrderField + ')'
    }

    override fun hashCode(): Int {
        // Uses the usual fold that multiplies by 31 and counts null as 0. For example, with only
        // name set to a string of hash h, the result is h·31^6, wrapping on Int overflow.
        var result = list?.hashCode() ?: 0
        result = 31 * result + (name?.hashCode() ?: 0)
        result = 31 * result + (id?.hashCode() ?: 0)
        result = 31 * result + (blindBoxList?.hashCode() ?: 0)
        result = 31 * result + (rebackCoinGiftConfig?.hashCode() ?: 0)
        result = 31 * result + (luckRedPacketConfig?.hashCode() ?: 0)
        result = 31 * result + (redPacketConfig?.hashCode() ?: 0)
        result = 31 * result + (playOrderField?.hashCode() ?: 0)
        return result
    }
}
