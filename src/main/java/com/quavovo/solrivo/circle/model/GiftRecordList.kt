/*
 * Gson-mapped response that bundles gift records with separate user and gift lists and an integer
 * money total.
 */
package com.quavovo.solrivo.circle.model

import com.km.core.model.UserInfo

import com.google.gson.annotations.SerializedName

data class GiftRecordList(
    @SerializedName("gift_record_list") val list: List<GiftRecord>,
    val users: List<UserInfo>,
    val gift_list: List<GiftRecord.Gift>,
    val money_total: Int
)
