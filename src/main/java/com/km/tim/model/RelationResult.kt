/*
 * Gson-mapped response holding an optional list of RelationItem entries.
 */
package com.km.tim.model

import com.google.gson.annotations.SerializedName

data class RelationResult(
    @SerializedName(value = "list") val list: List<RelationItem>? = null
)
