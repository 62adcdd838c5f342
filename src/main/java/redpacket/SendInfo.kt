package redpacket

import kf.c_2

/**
 * Every field is nullable and defaults to null, so readers must handle absent values.
 */
data class SendInfo(
    @c_2("headImg")
    val headImg: String? = null,
    @c_2("nick")
    val nick: String? = null,
    @c_2("roomName")
    val roomName: String? = null,
    @c_2("uid")
    val uid: String? = null
)
