/*
 * Holds an integer fid and a string fname, both non-null.
 */
package com.quavovo.solrivo.model

data class ToFamily(
    val fid: Int,
    val fname: String
)
