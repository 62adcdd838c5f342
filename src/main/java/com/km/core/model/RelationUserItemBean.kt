package com.km.core.model

import json.JsonName

data class RelationUserItemBean(
    @JsonName("type")
    val type: Int? = -1,//1=哥们 2=闺蜜 3=CP

    @JsonName("lv")
    val lv: Int = 0,

    @JsonName("user")
    val user: RelationUserInfoBean? = null,

    @JsonName("intimacy")
    val intimacy: Long = 0,

    @JsonName("time")
    val time: Long = 0,

    @JsonName("days")
    val days: Int = 0,
) {

    /**
     * A null type or the default -1 returns false.
     */
    fun isBrother(): Boolean {
        return type == RelationType.BROTHER.value
    }

    /**
     * Only user decides this; type and lv are ignored.
     */
    fun isNotSet(): Boolean {
        return user == null
    }
}
