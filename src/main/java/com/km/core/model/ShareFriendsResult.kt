/*
 * One page of friends offered as share targets; isEnd is an integer flag and list may be null.
 */
package com.km.core.model

import com.google.gson.annotations.SerializedName

data class ShareFriendsResult(
    @SerializedName("is_end")
    val isEnd: Int = 0,
    @SerializedName("list")
    val list: List<ShareFriendsItem>? = null
)
