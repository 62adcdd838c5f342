package com.km.core.room.model

import kf.c_2

/**
 * gid may be null; since every parameter has a default, a no-argument constructor also exists.
 */
data class SendGiftEvent(
    @c_2("gid")
    val gid: Int? = null
) : LiveDialogEvent()
