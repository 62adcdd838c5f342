/*
 * Token result holding token, channel name and ids, all nullable.
 */
package com.km.live.model

data class LiveRoomTokenResult(
        val token: String? = null,
        val channelName: String? = null,
        val uid: Int? = null,
        val anchor: Int? = null,
        val model: Int? = null
)
