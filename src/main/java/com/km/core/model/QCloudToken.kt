package com.km.core.model

import json.JsonName

/**
 * All fields are non-null without defaults, so each must be supplied.
 */
data class QCloudToken(
    @JsonName("paths")
    val paths: List<String>,
    @JsonName("keyStr")
    val keyStr: String,
    @JsonName("tempKeys")
    val tempKeys: TempKeys,
)
