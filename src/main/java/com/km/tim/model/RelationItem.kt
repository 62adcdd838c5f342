/*
 * Holds a relation entry whose user arrives as an untyped object. Each call reuses the cached
 * UserInfo, or builds it by serializing that object back to JSON and parsing it.
 */
package com.km.tim.model

import com.km.core.model.UserInfo
import com.google.gson.annotations.SerializedName
import app.ui.getGson
import org.json.JSONObject

data class RelationItem(
    @SerializedName(value = "user") val user: Any? = null,
    @SerializedName(value = "distance") val distance: Long? = null
) {
    companion object {
        val gson by lazy { getGson() }
    }

    private var mUserInfo: UserInfo? = null

    // Parses the raw user object once and caches the result
    fun getUserInfo(): UserInfo? {
        if (mUserInfo != null) {
            return mUserInfo
        }
        // With no user there is nothing to parse, so nothing is cached and null is returned.
        if (user == null) return null
        return try {
            mUserInfo = UserInfo.parseFromJson(JSONObject(gson.toJson(user)))
            mUserInfo
        } catch (e: Exception) {
            null
        }
    }
}
