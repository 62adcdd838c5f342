package com.km.tim.model

import kf.c_2

/**
 * Every field may be null, including uid.
 */
data class ShareUserPageItem(
    @c_2(value = "uid") val uid: Int? = null,
    @c_2(value = "headImg") val headImg: String? = null,
    @c_2(value = "nick") val nick: String? = null,
    @c_2(value = "simpleInfo") val simpleInfo: String? = null,
    @c_2(value = "shareInfo") val shareInfo: String? = null
)
