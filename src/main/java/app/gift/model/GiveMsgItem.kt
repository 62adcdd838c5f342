/*
 * Carries one gift-giving message as Gson maps it: the quantity, the gift or dress item, sender
 * and receiver names, a user, and ids and flags such as logId, rid, msgId, needRecv and effectId.
 * Every field is mutable and has a default, so Gson can use the no-arg constructor and leave
 * defaults in place for absent keys. equals, hashCode and toString each go through all eighteen
 * fields in the same order, so any new field must be added to all three to keep equality and
 * hashing consistent.
 */
package app.gift.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class GiveMsgItem : Serializable {

    @SerializedName("qty")
    var qty: Int = 0

    @SerializedName("senderBody")
    var senderBody: String? = null

    @SerializedName("gift")
    var gift: GiveGiftItem? = null

    @SerializedName("item")
    var item: GiveDressItem? = null

    @SerializedName("msgIcon")
    var msgIcon: String? = null

    @SerializedName("fromTargetName")
    var fromTargetName: String? = null

    @SerializedName("toTargetName")
    var toTargetName: String? = null

    @SerializedName("user")
    var user: GiveUserItem? = null

    /**
     * diamonds and logId are Int?, so a missing key stays null instead of 0, and equals tells null
     * apart from 0.
     */
    @SerializedName("diamonds")
    var diamonds: Int? = null

    @SerializedName("logId")
    var logId: Int? = null

    @SerializedName("timestamp")
    var timestamp: Long = 0

    /**
     * The JSON key is isSendByMe while the property is sendByMe; the annotation links the two, and
     * toString prints the JSON name.
     */
    @SerializedName("isSendByMe")
    var sendByMe: Boolean = false

    @SerializedName("cpStatus")
    var cpStatus: Int = 0

    @SerializedName("needRecv")
    var needRecv: Boolean = false

    @SerializedName("rid")
    var rid: Int = 0

    @SerializedName("msgId")
    var msgId: String = ""

    @SerializedName("intimacy")
    var intimacy: Int = 0

    /** The effect played for the gift; 0 when it has none. */
    @SerializedName("effectId")
    var effectId: Int = 0

    /**
     * The nested gift, item and user are compared with their own field-by-field equals, so
     * messages parsed from identical JSON compare equal.
     */
    override fun equals(o: Any?): Boolean {
        if (this === o) return true
        if (o !is GiveMsgItem) return false
        if (qty != o.qty) return false
        if (senderBody != o.senderBody) return false
        if (gift != o.gift) return false
        if (item != o.item) return false
        if (msgIcon != o.msgIcon) return false
        if (fromTargetName != o.fromTargetName) return false
        if (toTargetName != o.toTargetName) return false
        if (user != o.user) return false
        if (diamonds != o.diamonds) return false
        if (logId != o.logId) return false
        if (timestamp != o.timestamp) return false
        if (sendByMe != o.sendByMe) return false
        if (cpStatus != o.cpStatus) return false
        if (needRecv != o.needRecv) return false
        if (rid != o.rid) return false
        if (msgId != o.msgId) return false
        if (intimacy != o.intimacy) return false
        if (effectId != o.effectId) return false
        return true
    }

    override fun hashCode(): Int {
        var result = qty.hashCode()
        // Each nullable field adds 0 when it is null; for example, qty 2 with every other field at
        // its default starts at 2, then becomes 31*2+0 = 62 after senderBody.
        result = 31 * result + if (senderBody != null) senderBody.hashCode() else 0
        result = 31 * result + if (gift != null) gift.hashCode() else 0
        result = 31 * result + if (item != null) item.hashCode() else 0
        result = 31 * result + if (msgIcon != null) msgIcon.hashCode() else 0
        result = 31 * result + if (fromTargetName != null) fromTargetName.hashCode() else 0
        result = 31 * result + if (toTargetName != null) toTargetName.hashCode() else 0
        result = 31 * result + if (user != null) user.hashCode() else 0
        result = 31 * result + if (diamonds != null) diamonds.hashCode() else 0
        result = 31 * result + if (logId != null) logId.hashCode() else 0
        // Long.hashCode xors the high and low 32 bits of timestamp into one Int.
        result = 31 * result + timestamp.hashCode()
        // Boolean.hashCode is 1231 for true and 1237 for false, so sendByMe and needRecv still
        // change the hash.
        result = 31 * result + sendByMe.hashCode()
        result = 31 * result + cpStatus.hashCode()
        result = 31 * result + needRecv.hashCode()
        result = 31 * result + rid.hashCode()
        result = 31 * result + msgId.hashCode()
        result = 31 * result + intimacy.hashCode()
        result = 31 * result + effectId.hashCode()
        return result
    }

    override fun toString(): String {
        val sb = StringBuilder()
        sb.append("GiveMsgItem(")
        sb.append("qty=").append(qty)
        sb.append(", senderBody=").append(senderBody)
        sb.append(", gift=").append(gift)
        sb.append(", item=").append(item)
        sb.append(", msgIcon=").append(msgIcon)
        sb.append(", fromTargetName=").append(fromTargetName)
        sb.append(", toTargetName=").append(toTargetName)
        sb.append(", user=").append(user)
        sb.append(", diamonds=").append(diamonds)
        sb.append(", logId=").append(logId)
        sb.append(", timestamp=").append(timestamp)
        sb.append(", isSendByMe=").append(sendByMe)
        sb.append(", cpStatus=").append(cpStatus)
        sb.append(", needRecv=").append(needRecv)
        sb.append(", rid=").append(rid)
        sb.append(", msgId=").append(msgId)
        sb.append(", intimacy=").append(intimacy)
        sb.append(", effectId=").append(effectId)
        sb.append(")")
        return sb.toString()
    }
}
