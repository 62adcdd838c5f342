package com.km.live.model

import pd.c_2

/**
 * Every field has a non-null default: empty strings, false, and zero uid.
 */
data class RInfo(
    @c_2("cover")
    val cover:String = "",
    @c_2("locked")
    val locked:Boolean = false,
    @c_2("rname")
    val rName:String = "",
    @c_2("uid")
    val uid:Int = 0
)
