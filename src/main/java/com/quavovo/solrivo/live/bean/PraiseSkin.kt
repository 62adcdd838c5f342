/*
 * Immutable pairing of a numeric id with a url string, compared field by field.
 */
package com.quavovo.solrivo.live.bean

data class PraiseSkin
(
        val id : Int,
        val url :String
)
