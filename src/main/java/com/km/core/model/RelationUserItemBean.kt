/*
 * Gson-mapped relation entry holding the relation type code, level, related user, intimacy, time
 * and day count, with two helpers that classify it.
 */
package com.km.core.model

import com.google.gson.annotations.SerializedName

data class RelationUserItemBean(
    @SerializedName("type")
    val type: Int? = -1,//1=哥们 2=闺蜜 3=CP

    @SerializedName("lv")
    val lv: Int = 0,

    @SerializedName("user")
    val user: RelationUserInfoBean? = null,

    @SerializedName("intimacy")
    val intimacy: Long = 0,

    @SerializedName("time")
    val time: Long = 0,

    @SerializedName("days")
    val days: Int = 0,
) {

    /**
     * True only when type equals 1, the BROTHER code; a null type or the default -1 gives false.
     */
    fun isBrother(): Boolean {
        return type == RelationType.BROTHER.value
    }

    /**
     * An entry with no user counts as unset, whatever its type or level.
     */
    fun isNotSet(): Boolean {
        return user == null
    }
}
