/*
 * Gson-mapped ranking row linking two UserProfile objects, user and toUser, with their
 * RelationRankInfo and a relation level; every field is nullable.
 */
package com.km.core.model

import com.google.gson.annotations.SerializedName
import order.UserProfile

data class RelationRankUiBean(
    @SerializedName("user")
    val user: UserProfile?,
    @SerializedName("toUser")
    val toUser: UserProfile?,
    @SerializedName("rankInfo")
    val rankInfo: RelationRankInfo?,
    @SerializedName("relLevel")
    val relLevel: Int?
)
