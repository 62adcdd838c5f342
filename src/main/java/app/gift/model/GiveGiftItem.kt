/*
 * Describes one gift as parsed from JSON: a required integer id, optional name, image and resource
 * URL strings, and a giftType that defaults to 0. Equality and hashing cover all five fields, and
 * two nulls in the same field count as equal.
 */
package app.gift.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * id has no default, so Kotlin generates no no-arg constructor; Gson then allocates instances
 * without running the constructor, and any absent key keeps the JVM default (null or 0).
 */
class GiveGiftItem(
    @SerializedName("id") val id: Int,
    @SerializedName("name") val name: String? = null,
    @SerializedName("image") val image: String? = null,
    @SerializedName("resource_url") val resourceUrl: String? = null,
    @SerializedName("giftType") val giftType: Int = 0
) : Serializable {
    override fun equals(o: Any?): Boolean {
        if (this === o) return true
        if (o !is GiveGiftItem) return false
        if (id != o.id) return false
        if (name != o.name) return false
        if (image != o.image) return false
        if (resourceUrl != o.resourceUrl) return false
        if (giftType != o.giftType) return false
        return true
    }

    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + if (name != null) name.hashCode() else 0
        result = 31 * result + if (image != null) image.hashCode() else 0
        result = 31 * result + if (resourceUrl != null) resourceUrl.hashCode() else 0
        result = 31 * result + giftType.hashCode()
        return result
    }

    override fun toString(): String {
        val sb = StringBuilder()
        sb.append("GiveGiftItem(")
        sb.append("id=").append(id)
        sb.append(", name=").append(name)
        sb.append(", image=").append(image)
        // The URL is labelled resource_url, which matches its JSON key rather than the property
        // name.
        sb.append(", resource_url=").append(resourceUrl)
        sb.append(", giftType=").append(giftType)
        sb.append(")")
        return sb.toString()
    }
}
