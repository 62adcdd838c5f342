/*
 * Serializable record tying a sender, receiver list, gift, quantity and diamond count together,
 * all nullable.
 */
package com.km.live.model

import java.io.Serializable

data class LiveMsgGift(
    var sender: LiveUserInfo? = null,
    var receivers: List<LiveUserInfo>? = null,
    var gift: LiveGift? = null,
    var qty: Int? = null,
    val diamonds: Long? = null,
) : Serializable
