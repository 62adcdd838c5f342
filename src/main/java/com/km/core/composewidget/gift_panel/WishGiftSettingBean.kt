/*
 * Gson-mapped record of a gift id and its declare text.
 */
package com.km.core.composewidget.gift_panel

import com.google.gson.annotations.SerializedName

data class WishGiftSettingBean(
    @SerializedName("gid")
    val gid: Int,
    @SerializedName("declare")
    val declare: String
)
