package com.km.core.model

import kf.c_2

/**
 * num defaults to 0, while every other field defaults to null.
 */
data class ShareRoomItem(
    @c_2("type")
    val type: Int? = null,
    @c_2("rid")
    val rid: Int? = null,
    @c_2("uid")
    val uid: Int? = null,
    @c_2("cover")
    val cover: String? = null,
    @c_2("roomName")
    val roomName: String? = null,
    @c_2("headImg")
    val headImg: String? = null,
    @c_2("nick")
    val nick: String? = null,
    @c_2("num")
    val num: Int? = 0
)
