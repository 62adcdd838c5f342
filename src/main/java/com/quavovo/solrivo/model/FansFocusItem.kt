package com.quavovo.solrivo.model

import com.km.core.model.UserInfo
import json.getGson
import kf.c_2
import org.json.JSONObject

@Deprecated("")
data class FansFocusItem(
  @c_2("user")
  val user: Any? = null,
  @c_2("distance") val distance: Long? = null
) {
  @c_2("mUserInfo") private var mUserInfo: UserInfo? = null
  @c_2("choose") var choose: Int? = null
  @c_2("friends") var friends: Int? = null

  /**
   * Parses the raw user object through JSON once and caches the result. A null user or a parse
   * failure yields null and is tried again on the next read.
   */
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
        null
      }
    }

  companion object {
    val gson by lazy {
      getGson()
    }
  }
}
