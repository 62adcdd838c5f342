package com.km.tim.model

import com.km.core.model.UserInfo
import kf.c_2
import app.ui.GsonProvider
import org.json.JSONObject

data class FriendsItem(
    @c_2(value = "user") val user: Any? = null,
    @c_2(value = "distance") val distance: Long? = null
) {
    companion object {
        val gson by lazy { GsonProvider.getGson() }
    }

    /**
     * Declared outside the constructor, so equals, hashCode and copy ignore this cache.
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
            // Failures are not cached, so the next call parses again.
            null
        }
    }
}
