/*
 * Wraps an untyped user payload and an amount, turning the payload into UserInfo through a Gson
 * JSON round trip and caching the result.
 */
package com.quavovo.solrivo.model

import com.google.gson.Gson
import com.km.core.model.UserInfo
import org.json.JSONObject

data class WinkTotalItem(val user: Any? = null, val amount: Long? = null) {

    private var mUserInfo: UserInfo? = null
    val userInfo: UserInfo? get() {
        // Only a non-null cached value skips parsing; an exception yields null, so the next read
        // tries again.
        return mUserInfo ?: user?.let {
            try {
                val jsonObj = JSONObject(gson.toJson(it))
                mUserInfo = UserInfo.parseFromJson(jsonObj)
                mUserInfo
            }catch (e: Exception){
                null
            }
        }
    }

    companion object{
        val gson by lazy { Gson() }
    }
}
