/*
 * Gson-mapped award item from an opened red packet. Every field is a nullable string, so a missing
 * key stays null and counts or prices arrive as text.
 */
package redpacket

import com.google.gson.annotations.SerializedName

/**
 * 红包物品， 已打开
 * */
data class AwardItem(
    @SerializedName("item_days")
    val itemDays: String? = null,
    @SerializedName("item_icon")
    val itemIcon: String? = null,
    @SerializedName("item_id")
    val itemId: String? = null,
    @SerializedName("item_name")
    val itemName: String? = null,
    @SerializedName("item_num")
    val itemNum: String? = null,
    @SerializedName("item_price")
    val itemPrice: String? = null,
    @SerializedName("item_type")
    val itemType: String? = null,
    @SerializedName("popularty")
    val popularity: String? = null
) {
    override fun toString(): String {
        // This is written by hand, so a new field shows up here only if added. The last label uses
        // the JSON key popularty.
        return "Award(itemDays=$itemDays, itemIcon=$itemIcon, itemId=$itemId, itemName=$itemName, itemNum=$itemNum, itemPrice=$itemPrice, itemType=$itemType, popularty=$popularity)"
    }
}
