package com.km.core.composewidget.gift_panel

import kf.c_2

/**
 * Neither field has a default, so both must always be supplied.
 */
data class WishGiftSettingBean(
    @c_2("gid")
    val gid: Int,
    @c_2("declare")
    val declare: String
)
