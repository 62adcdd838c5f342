package com.km.core.model

import json.JsonName

/**
 * Both fields may be null, so callers must handle missing values.
 */
data class RelationRankInfo(
    @JsonName("rank")
    val rank: Int?,
    @JsonName("score")
    val score: Long?
)
