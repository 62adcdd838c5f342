/*
 * Serializable record holding an optional user, a nullable Int status and an Int list named to.
 */
package com.km.live.model

import java.io.Serializable

data class LiveMsgKickout(
    val by: LiveUserInfo? = null,
    val status: Int? = null,
    val to: List<Int>? = null,
) : Serializable
