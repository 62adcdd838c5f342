/*
 * Implements AroundUserInfo with a user's uid, head state, nick and size, plus a vip value that
 * defaults to 0.
 */
package app.around

import app.userhead.UserHeadState

data class SizeInfo(
    val uid: Int,
    val headState: UserHeadState,
    val nick: String,
    val size: Int,
    val vip: Int = 0,
) : AroundUserInfo
