/*
 * Gift-send outcome: actual cost and diamonds added, both nullable Longs.
 */
package com.km.live.model

import java.io.Serializable

data class LiveSendGiftResult(
        // 实际花费
        val realCost: Long? = null,
        // 增加钻石
        val diamondsAdd:Long?=null
) : Serializable
