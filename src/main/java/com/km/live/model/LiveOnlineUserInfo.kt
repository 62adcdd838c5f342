/*
 * Adds an optional rankInfo, read by Gson, to UserProfile.
 */
package com.km.live.model

import com.google.gson.annotations.SerializedName
import order.UserProfile

class LiveOnlineUserInfo : UserProfile() {

    @SerializedName("rankInfo")
    var rankInfo: LiveRankInfo? = null
}
