/*
 * Loads the wish-gift list and fills the selection state that WishGiftDialogFragment renders. An
 * asynchronous fetch either fills the selectable items or emits EmptyCallback, which makes the
 * fragment dismiss itself. Separately, the gifts passed in the arguments are copied into
 * selectedItems.
 */
package com.km.core.composewidget.talk_room_widget.wish_gift

import androidx.compose.ui.text.input.TextFieldValue
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.km.core.composewidget.gift_panel.GiftPanelViewModel2
import com.km.core.composewidget.gift_panel.WishGiftTransition
import app.ui.WalletEvent
import app.ui.stub.EmptyCallback
import app.gift.model2.GiftItemBean
import app.gift.model2.GiftItemHolder
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch
import app.fans2.GiftPanelType

internal class WishGiftViewModel(
    private val giftHelper: GiftPanelViewModel2,
    savedStateHandle: SavedStateHandle
) : ViewModel() {
    private val eventChannel = MutableSharedFlow<WalletEvent>()

    val events: SharedFlow<WalletEvent> = eventChannel.asSharedFlow()

    val selection = WishGiftViewModel2()

    init {
        viewModelScope.launch {
            val list = giftHelper.fetchGiftList(0, GiftPanelType.WISH_GIFT)
            if (list == null) {
                // A null list ends the dialog, because the fragment dismisses itself when it
                // collects this event.
                eventChannel.emit(EmptyCallback())
            } else {
                selection.apply {
                    sheetState = WishGiftViewModel2.SheetState.Selected
                    // The new list replaces the old items rather than appending to them. Entries
                    // with typeId 1 are dropped, so a fetch with typeIds 1, 2 and 3 yields two
                    // holders.
                    items.clear()
                    items.addAll(list.asSequence().filter { it.typeId != 1 }.map {
                        GiftItemHolder(it)
                    })
                }
            }
        }
        // Initial wish gifts handed over through the fragment arguments
        selection.selectedItems.addAll(
            savedStateHandle.get<List<WishGiftTransition>>("心愿礼物初始")?.map {
                // Each prefilled holder gets rank 0 and keeps its statement as editable text
                // state. A missing argument list throws IllegalStateException at construction.
                GiftItemHolder(
                    GiftItemBean(
                        id = it.id,
                        name = it.name,
                        rank = 0,
                        url = it.url
                    )
                ).apply {
                    state = TextFieldValue(it.statement)
                }
            } ?: throw IllegalStateException("没传递礼物")
        )
    }
}
