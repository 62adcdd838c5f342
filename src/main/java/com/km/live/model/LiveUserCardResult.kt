/*
 * User card payload: user info and following status, both nullable.
 */
package com.km.live.model

import java.io.Serializable

data class LiveUserCardResult(
        val uinfo: LiveUserInfo? = null,
        // 关注状态
        val followingStatus:Int? = null
): Serializable
