/*
 * Gson-mapped, Serializable fan-club record: current and previous level, icon, background colour,
 * owner uid and nick, and benefit list, all optional with defaults.
 */
package com.km.core.room.model

import com.km.core.function.fans.CyvaLiaApi
import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class FanClubInfo(
    @SerializedName("lv")
    val lv: Int = 0,
    @SerializedName("before_lv")
    val before_lv: Int = 0,
    @SerializedName("icon")
    val icon: String? = null,
    @SerializedName("bg_color")
    val bg_color: String? = null,
    @SerializedName("uid")
    val uid: Int? = null,
    @SerializedName("nick")
    val nick: String? = null,
    @SerializedName("benefits")
    val benefits: List<CyvaLiaApi.WelviLioBenefit>? = null,
) : Serializable
