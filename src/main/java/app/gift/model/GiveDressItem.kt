/*
 * Holds a Gson-mapped dress item with a nullable string id and name, and gives it value equality,
 * so items with the same id and name compare equal and hash alike.
 */
package app.gift.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class GiveDressItem(
    @SerializedName("id") val gid: String? = null,
    @SerializedName("name") val name: String? = null
) : Serializable {
    override fun equals(o: Any?): Boolean {
        if (this === o) return true
        if (o !is GiveDressItem) return false
        if (gid != o.gid) return false
        if (name != o.name) return false
        return true
    }

    override fun hashCode(): Int {
        // A null field adds 0; for example, null gid and null name give 31*0+0 = 0.
        var result = if (gid != null) gid.hashCode() else 0
        result = 31 * result + if (name != null) name.hashCode() else 0
        return result
    }

    override fun toString(): String {
        val sb = StringBuilder()
        sb.append("GiveDressItem(")
        sb.append("gid=").append(gid)
        sb.append(", name=").append(name)
        sb.append(")")
        return sb.toString()
    }
}
