package com.km.core.composewidget.talk_room_widget.wish_gift

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshots.SnapshotStateList
import app.gift.model2.GiftItemHolder

class WishGiftViewModel2 {
    //<editor-fold desc="State">

    val selectedItems: SnapshotStateList<GiftItemHolder> = mutableStateListOf()
    /** Every gift that can be wished for; [selectedItems] holds the chosen ones. */
    val items = mutableStateListOf<GiftItemHolder>()

    /**
     * Starts as Loading. The property is state-backed, so composables reading it recompose
     * whenever it is reassigned.
     */
    var sheetState by mutableStateOf(SheetState.Loading)

    //</editor-fold>

    enum class SheetState {
        Total,
        Selected,
        Loading;
    }
}
