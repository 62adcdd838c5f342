/*
 * Live start payload bundling local user, anchor, group id and room info, all nullable; isFan
 * defaults false.
 */
package com.km.live.model

import java.io.Serializable

data class LiveStartResult(
        // 本地用户
        val myself:LiveUserInfo?= null,

        // 主播
        val owner:LiveUserInfo?= null,

        val groupId:String? = null,

        val rinfo: LiveRoomInfo? = null,

        val isFan:Boolean = false

) : Serializable
