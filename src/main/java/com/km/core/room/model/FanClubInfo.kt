package com.km.core.room.model

import com.km.core.function.fans.FanClubApi
import java.io.Serializable
import kf.c_2

/**
 * Every field has a default, so an instance can be built with no arguments; benefits elements must
 * also be serializable.
 */
data class FanClubInfo(
    @c_2("lv")
    val lv: Int = 0,
    @c_2("before_lv")
    val before_lv: Int = 0,
    @c_2("icon")
    val icon: String? = null,
    @c_2("bg_color")
    val bg_color: String? = null,
    @c_2("uid")
    val uid: Int? = null,
    @c_2("nick")
    val nick: String? = null,
    @c_2("benefits")
    val benefits: List<FanClubApi.WelviLioBenefit>? = null,
) : Serializable
