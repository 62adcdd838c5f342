package com.km.core.room.back_gift

import androidx.compose.runtime.mutableStateOf
import com.km.core.composewidget.gift_panel.BackGift

data class BackGiftItem(
    val gift: BackGift,
    val backGiftName: String
) {
    /**
     * Declared outside the constructor, so equals, hashCode and copy ignore it. Copies start
     * unselected.
     */
    val selected = mutableStateOf(false)
}
