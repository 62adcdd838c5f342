package com.km.core.composewidget.gift_panel

import com.google.gson.annotations.SerializedName

/**
 * The gifts Gift.getBackGift offers to send back; a missing list leaves the panel as it is.
 */
data class BackGiftList(
    @SerializedName("list")
    val gifts: List<BackGiftBean>? = null
)
