/*
 * Immutable record of one language: its name, English name and code.
 */
package com.quavovo.solrivo.model

data class Lang(
    val lang: String,
    val langEn: String,
    val code: String
)
