/*
 * Immutable pair linking a material code to its file path.
 */
package com.quavovo.solrivo.model

data class LyricMaterial(val code: String, val path: String)
