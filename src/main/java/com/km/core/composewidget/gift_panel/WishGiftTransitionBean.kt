package com.km.core.composewidget.gift_panel

import kf.c_2
import java.io.Serializable

/**
 * Serializable, so it can travel in a Bundle. All fields are non-null.
 */
data class WishGiftTransitionBean(
    @c_2("id")
    val id: String,
    @c_2("url")
    val url: String,
    @c_2("statement")
    val statement: String,
    @c_2("name")
    val name: String
) : Serializable
