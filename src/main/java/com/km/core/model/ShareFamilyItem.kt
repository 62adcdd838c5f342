package com.km.core.model

import kf.c_2

/**
 * Every field is nullable with a null default, so callers must handle absent values.
 */
data class ShareFamilyItem(
    @c_2("fid")
    val fid: Int? = null,
    @c_2("avatar")
    val avatar: String? = null,
    @c_2("description")
    val description: String? = null,
    @c_2("memberNum")
    val memberNum: Int? = null,
    @c_2("familyName")
    val familyName: String? = null
)
