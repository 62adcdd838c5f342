package com.km.core.model

import kf.c_2

/**
 * isEnd is 0 when absent; list may be null rather than empty.
 */
data class ShareFriendsResult(
    @c_2("is_end")
    val isEnd: Int = 0,
    @c_2("list")
    val list: List<ShareFriendsItem>? = null
)
