package com.km.core.room.model

import kf.c_2

/**
 * Dialog event carrying a single required, non-null url.
 */
data class BigPicEvent(
    @c_2("url")
    val url: String
) : LiveDialogEvent()
