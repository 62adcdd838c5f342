/*
 * Pairs a gift with its display label and an observable selection flag that triggers recomposition
 * when changed.
 */
package com.km.core.room.back_gift

import androidx.compose.runtime.mutableStateOf
import com.km.core.composewidget.gift_panel.BackGiftBean

data class BackGiftItem(
    val gift: BackGiftBean,
    val backGiftName: String
) {
    /**
     * The flag is declared in the body, so it is left out of equals; selectItem therefore compares
     * items by gift and label only.
     */
    val selected = mutableStateOf(false)
}
