/*
 * Gson-mapped online ranking payload with top users, room head count, overall rank and popularity;
 * rank is the only field declared non-nullable.
 */
package com.km.core.room.model

import java.io.Serializable
import com.google.gson.annotations.SerializedName
import order.UserProfile

data class LiveMsgTopOnline(
    @SerializedName("topUsers")
    val topUsers: List<UserProfile>? = null,
    //房间总人数
    @SerializedName("userCnt")
    val userCnt: Int? = null,
    //总榜次序
    @SerializedName("rank")
    val rank: Int,
    //受欢迎度
    @SerializedName("popularty")
    val popularty: String? = null
) : Serializable
