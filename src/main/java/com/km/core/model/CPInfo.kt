/*
 * Gson-mapped data holding an optional relation info and ring, plus the non-null self profile.
 */
package com.km.core.model

import order.UserProfile
import com.google.gson.annotations.SerializedName

data class CPInfo(
    @SerializedName("info") val info: RelationUserItemBean? = null,
    @SerializedName("rings") val rings: CPRing? = null,
    @SerializedName("self") val self: UserProfile
) {
}
