package com.km.core.composewidget.gift_panel

import kf.c_2
import java.io.Serializable

/**
 * Every field has a default, so this can be built with no arguments. name and image may be null.
 */
data class BackGiftBean(
    @c_2("id")
    val id: Int = 0,
    @c_2("name")
    val name: String? = null,
    @c_2("image")
    val image: String? = null,
    @c_2("price")
    val price: Int = 0,
    @c_2("qty")
    val qty: Int = 0
) : Serializable
