/*
 * Holds a non-null nick string together with an integer uid.
 */
package com.quavovo.solrivo.model

data class ToUser(
    val nick: String,
    val uid: Int
)
