/*
 * Wraps a loosely typed user payload plus a distance, and turns the user into UserInfo on demand.
 * It serializes the raw object back to JSON with the shared Gson, then parses that as a
 * JSONObject.
 */
package com.km.tim.model

import com.km.core.model.UserInfo
import com.google.gson.annotations.SerializedName
import app.ui.getGson
import org.json.JSONObject

data class FriendsItem(
    @SerializedName(value = "user") val user: Any? = null,
    @SerializedName(value = "distance") val distance: Long? = null
) {
    companion object {
        val gson by lazy { getGson() }
    }

    /**
     * Declared in the body rather than the constructor, so equals, hashCode and copy ignore it.
     */
    private var mUserInfo: UserInfo? = null

    // Parses the raw user object once and caches the result
    fun getUserInfo(): UserInfo? {
        if (mUserInfo != null) {
            return mUserInfo
        }
        if (user == null) return null
        return try {
            mUserInfo = UserInfo.parseFromJson(JSONObject(gson.toJson(user)))
            mUserInfo
        } catch (e: Exception) {
            null
        }
    }
}
