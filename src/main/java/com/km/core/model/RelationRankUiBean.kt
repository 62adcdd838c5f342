package com.km.core.model

import json.JsonName
import redpacket.UserInfo2

/**
 * Every field is nullable; user, toUser and rankInfo may be absent.
 */
data class RelationRankUiBean(
    @JsonName("user")
    val user: UserInfo2?,
    @JsonName("toUser")
    val toUser: UserInfo2?,
    @JsonName("rankInfo")
    val rankInfo: RelationRankInfo?,
    @JsonName("relLevel")
    val relLevel: Int?
)
