/*
 * Loads the gift choices for the panel and tracks which one is selected. On creation it reads the
 * room id, mode, preset gift and user profile from saved state, copies the profile into the shared
 * state and starts the fetch. A successful fetch replaces the item list, putting the preset gift
 * first and selected when one was passed. A failed fetch shows the error instead.
 */
package com.km.core.room.back_gift

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.net.api.showError
import session.UserSession
import app.resultext.isSuccess
import call.result.Result2
import com.km.core.R
import com.km.core.composewidget.gift_panel.BackGiftBean
import com.km.core.composewidget.gift_panel.GiftApi
import kotlinx.coroutines.launch
import order.UserProfile

class RoomBackGiftViewModel(
    savedStateHandle: SavedStateHandle,
    private val giftService: GiftApi
) : ViewModel() {

    val state = BackGiftState()
    /**
     * Missing arguments default to 0 rather than failing.
     */
    val roomId: Int = savedStateHandle.get<Int>("extra_talk_room_room_id") ?: 0
    val roomMode: Int = savedStateHandle.get<Int>("roomMode") ?: 0
    val item: BackGiftBean? = savedStateHandle.get<BackGiftBean>("item")
    val userInfo: UserProfile? = savedStateHandle.get<UserProfile>("userInfo")

    init {
        userInfo?.let {
            state.userInfo = it
        }
        loadGifts()
    }

    fun loadGifts() {
        viewModelScope.launch {
            val response = giftService.getBackGift(roomMode, roomId)
            if (response.isSuccess()) {
                val data = (response as Result2.Success).body.data
                // A null gift list leaves the current items untouched.
                if (data?.gifts != null) {
                    state.items.clear()
                    if (item != null) {
                        state.items.add(createFirstItem())
                    }
                    // Fetched gifts get the second-choice label, unlike the preset item.
                    state.items.addAll(data.gifts.map { BackGiftItem(it, UserSession.getString(R.string.back_gift_second)) })
                }
            } else {
                (response as Result2.Failure).showError()
            }
        }
    }

    // The gift passed in is offered first and starts out selected
    fun createFirstItem() = BackGiftItem(item!!, UserSession.getString(R.string.back_gift_first)).apply { selected.value = true }

    fun selectItem(item: BackGiftItem) {
        viewModelScope.launch {
            // Each item's flag is set to whether it equals the chosen one. For example, choosing
            // the second of three distinct items gives false, true, false.
            state.items.forEach {
                it.selected.value = item == it
            }
        }
    }

}
