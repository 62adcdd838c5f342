/*
 * Describes one gift transaction for Gson to parse; gift and userInfo are mutable and default to
 * null, so they can be set after construction.
 */
package com.quavovo.solrivo.circle.model

import com.km.core.model.UserInfo

import com.google.gson.annotations.SerializedName

data class GiftRecord(
    val currency: String,
    val gid: Int,
    val id: Int,
    val mid: Int,
    val nums: Int,
    @SerializedName("receiver")val toUid: Int,
    val sender: Int,
    val spend: Int,
    val stime: Int,
    var gift: Gift? = null,
    var userInfo: UserInfo? = null,
) {
    /**
     * Minimal gift descriptor pairing a numeric id with an image string.
     */
    data class Gift(
        val id: Int,
        val image: String
    )
}
