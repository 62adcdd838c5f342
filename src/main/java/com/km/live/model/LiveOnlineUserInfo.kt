package com.km.live.model

import kf.c_2
import order.UserProfile

class LiveOnlineUserInfo : UserProfile() {

    /**
     * Starts as null; readers must handle an entry without rank info.
     */
    @c_2("rankInfo")
    var rankInfo: LiveRankInfo? = null
}
