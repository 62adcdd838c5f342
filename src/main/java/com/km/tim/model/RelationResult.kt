package com.km.tim.model

import kf.c_2

/**
 * Null rather than empty when the list is absent.
 */
data class RelationResult(
    @c_2(value = "list") val list: List<RelationItem>? = null
)
