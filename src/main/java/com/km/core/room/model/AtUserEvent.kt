package com.km.core.room.model

import kf.c_2

/**
 * Dialog event naming one user; both uid and nick are required and non-null.
 */
data class AtUserEvent(
    @c_2("uid")
    val uid: Int,
    @c_2("nick")
    val nick: String
) : LiveDialogEvent()
