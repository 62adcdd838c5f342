/*
 * Models a friend offered as a share target. It keeps the raw user payload and builds a UserInfo
 * from it only when asked, by serializing it through one shared Gson and parsing that JSON.
 */
package com.km.core.model

import com.google.gson.Gson
import app.ui.getGson
import com.google.gson.annotations.SerializedName
import org.json.JSONObject

data class ShareFriendsItem(
    @SerializedName("user")
    val user: Any? = null,
    @SerializedName("distance")
    val distance: Long? = null
) {
    /**
     * Declared in the body, so it is left out of equals, hashCode and copy.
     */
    var choose: Boolean = false

    // Parsed lazily from the raw user payload and cached on success
    private var mUserInfo: UserInfo? = null

    fun getUserInfo(): UserInfo? {
        if (mUserInfo != null) {
            return mUserInfo
        }
        if (user == null) {
            return null
        }
        // Any parse failure returns null and caches nothing, so the next call tries again.
        return try {
            mUserInfo = UserInfo.parseFromJson(
                JSONObject(
                    gson.toJson(user)
                )
            )
            mUserInfo
        } catch (e: Exception) {
            null
        }
    }

    companion object {
        val gson: Gson by lazy { getGson() }
    }
}
