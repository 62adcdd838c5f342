/*
 * Gift list response; common holds the gifts, and extra stays untyped.
 */
package com.km.live.model

import java.io.Serializable

data class LiveGiftResult(
    val common: List<LiveGift>? = null,
    val extra: Any? = null,
):Serializable
