/*
 * Wraps one fan or followed-user entry whose user field arrives as untyped JSON. The userInfo
 * getter converts it to a UserInfo on first read by re-serializing it with the shared lazy Gson,
 * then caches it.
 */
package com.quavovo.solrivo.model

import com.km.core.model.UserInfo
import app.ui.getGson
import com.google.gson.annotations.SerializedName
import org.json.JSONObject

@Deprecated("")
data class FansFocusItem(
  @SerializedName("user")
  val user: Any? = null,
  @SerializedName("distance") val distance: Long? = null
) {
  @SerializedName("mUserInfo") private var mUserInfo: UserInfo? = null
  @SerializedName("choose") var choose: Int? = null
  @SerializedName("friends") var friends: Int? = null

  val userInfo: UserInfo?
    get() {
      return mUserInfo ?: try {
        if (user == null) {
          null
        } else {
          val userJson = JSONObject(gson.toJson(user))
          UserInfo.parseFromJson(userJson).also { mUserInfo = it }
        }
      } catch (e: Exception) {
        // A parse failure returns null and leaves the cache empty, so the next read tries again.
        null
      }
    }

  companion object {
    val gson by lazy {
      getGson()
    }
  }
}
