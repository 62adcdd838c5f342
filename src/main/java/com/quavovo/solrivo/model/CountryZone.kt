/*
 * Immutable country record with code, name, fs_code and optional img.
 */
package com.quavovo.solrivo.model

data class CountryZone(
    val code: String,
    val country: String,
    val fs_code: String,
    val img: String?
)
