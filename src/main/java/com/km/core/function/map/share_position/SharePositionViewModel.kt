/*
 * Reads a required map coordinate and a place's name and address from the saved-state arguments,
 * and keeps a Compose-observable list of session users. On construction it registers a callback
 * with the router-provided LiveRoomHost, and every list that callback delivers replaces the
 * state's items.
 */
package com.km.core.function.map.share_position

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import com.google.android.gms.maps.model.LatLng
import com.km.core.function.map.MapComposables.LocationShareUser
import com.km.core.model.SessionItem
import java.io.Serializable
import app.live3.LiveRoomHost
import callbacks.SessionItemsCallback
import com.therouter.TheRouter

class SharePositionViewModel(savedStateHandle: SavedStateHandle) : ViewModel() {
    /**
     * The !! throws if the screen was opened without this key, so both arguments must always be
     * supplied.
     */
    val latLng: LatLng = savedStateHandle.get<LatLng>("LAT_LNG_KEY")!!
    val state = PositionState(savedStateHandle.get<PositionDetail>("detail")!!)

    data class PositionDetail(
        val name: String, // 该地方名
        val address: String // 地址
    ) : Serializable

    class PositionState(val positionDetail: PositionDetail) {
        var isLoading by mutableStateOf(false)
        /**
         * Backed by mutableStateOf, so reassigning the list makes Compose readers recompose.
         */
        var items by mutableStateOf(emptyList<LocationShareUser>())
    }

    companion object {}

    init {
        // The !! makes construction fail if TheRouter has no LiveRoomHost registered.
        TheRouter.get(LiveRoomHost::class.java)!!
            .setGiftListener(object : SessionItemsCallback {
                override fun onSessionItemsChanged(list: List<SessionItem>) {
                    // The whole list is replaced, not merged, so items reflect only the latest
                    // callback.
                    state.items = list.map { LocationShareUser(it.oppositeId.toInt(), it.mName, it.imageUrl) }
                }
            })
    }
}
