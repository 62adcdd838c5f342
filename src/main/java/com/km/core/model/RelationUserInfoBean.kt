package com.km.core.model

import json.JsonName

/**
 * uid has no default; nick and headImg fall back to empty strings.
 */
data class RelationUserInfoBean(
    @JsonName("uid")
    val uid: Int,

    @JsonName("nick")
    val nick: String = "",

    @JsonName("headImg")
    val headImg: String = "",
)
