/*
 * Holds a user's profile as Gson parses it from the SerializedName keys, with read-only accessors
 * and one formatted distance label.
 */
package app.userprofile

import time.TimeFormatter
import app.navigation.ResourceUtils
import com.google.gson.annotations.SerializedName
import com.km.core.R

class UserProfile {

    @SerializedName("nick")
    private var nick: String? = null

    @SerializedName("uid")
    private var uid = 0

    @SerializedName("online")
    private var online = 0

    @SerializedName("distance")
    private var distance = 0

    @SerializedName("avatar")
    private var avatar: String? = null

    @SerializedName("find_type")
    private var findType: String? = null

    fun getAvatar(): String? {
        return avatar
    }

    fun getFindType(): String? {
        return findType
    }

    /**
     * When online == 1 the label is the localized online string, " / ", then the formatted
     * distance; any other online value gives the formatted distance alone.
     */
    fun getDisplayDistance() = buildString {
        if (online == 1) {
            append(ResourceUtils.getString(R.string.online))
            append(" / ")
        }
        append(TimeFormatter.formatDistance(distance))
    }

    fun getNick(): String? {
        return nick
    }

    fun getUid(): Int {
        return uid
    }
}
