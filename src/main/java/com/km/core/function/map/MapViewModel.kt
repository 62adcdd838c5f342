/*
 * Backs a location-picking map screen by filling one shared LocationSearchState from PlaceSearcher
 * lookups that the UI observes. search fills nearbyResults from a text query, loadNearbyPlaces
 * fills searchResults around a coordinate, and selectLocation pins a point whose name is looked up
 * in the background. saveSelection then shares either the pinned point, when myLocation is locked,
 * or the list entry matching sharedAddress or errorMessage. It posts that to SharePositionBus
 * addressed to uid and emits an event on events.
 */
package com.km.core.function.map

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import app.ui.WalletEvent
import android.location.Location
import com.km.core.function.map.MapComposables.LocationSearchState
import com.km.core.function.map.MapComposables.SearchLocationResult
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch
import notice.NetworkError
import app.places.LocationHelper
import app.places.PlaceSearcher
import kotlin.math.roundToLong

class MapViewModel(
    savedStateHandle: SavedStateHandle
): ViewModel() {
    /**
     * Snapshot-state holder, so composables that read these fields recompose when they change.
     */
    class SelectedPlaceState {
        var placeName by mutableStateOf<String?>(null)
        var latLng by mutableStateOf<LatLng?>(null)
        var isLocked by mutableStateOf(false)
    }

    /**
     * Falls back to "0" when the argument is absent; it must be a decimal integer because
     * saveSelection converts it with toInt().
     */
    val uid: String = savedStateHandle.get<String>("uid") ?: "0"

    val uiState = LocationSearchState()

    /**
     * 是否正在跟踪（初始默认为 true）
     */
    private var following = true

    /**
     * Has no replay or buffer, so an emit with no collectors is dropped, and with collectors it
     * suspends until they receive it.
     */
    private val _events = MutableSharedFlow<WalletEvent>()
    val events = _events.asSharedFlow()

    fun startFollowing() {
        following = true
    }

    fun stopFollowing() {
        following = false
    }

    fun isFollowing(): Boolean {
        return following
    }

    /**
     * Locking the pinned point makes saveSelection take its locked branch whenever latLng is set,
     * and clearing both text candidates leaves no list entry to fall back on.
     */
    fun clearSelection() {
        uiState.myLocation.apply {
            isLocked = true
        }
        uiState.errorMessage = null
        // 清除地址显示
        uiState.sharedAddress = null
    }

    /**
     * The point is set at once, but placeName is set later to the first reverse-lookup hit, or
     * null if there is none. Cancelling the previous searchJob keeps a slower earlier lookup from
     * overwriting the newer point's name.
     */
    fun selectLocation(latLng: LatLng) {
        uiState.myLocation.latLng = latLng
        searchJob?.cancel()
        searchJob = viewModelScope.launch {
            uiState.myLocation.placeName =
                (PlaceSearcher.findPlaces(latLng.latitude, latLng.longitude) ?: emptyList()).firstOrNull()?.displayName
        }
    }

    var bounds: LatLngBounds? = null
        private set
    fun onUpdateBounds(newBounds: LatLngBounds?) {
        bounds = newBounds
    }


    /**
     * Tracks only selectLocation lookups; search and loadNearbyPlaces launch coroutines that
     * nothing cancels.
     */
    private var searchJob: Job? = null
    /**
     * Distances are measured from the centre of the given bounds, not from the device, and
     * rounded, so 1234.6 m becomes 1235. The list is cleared first, so a null result leaves it
     * empty.
     */
    fun search(query: String, latLngBounds: LatLngBounds) {
        uiState.isExpanded = true
        uiState.nearbyResults = emptyList()
        viewModelScope.launch {
            PlaceSearcher.searchText(query)?.let { places ->
                uiState.nearbyResults = places.map {
                    val latLng = LatLng(it.latitude, it.longitude)
                    SearchLocationResult(
                        distanceMeter = distanceBetween(latLngBounds.center, latLng).roundToLong(),
                        address = it.displayName,
                        location = latLng
                    )
                }

                // While nothing is locked, the first text result becomes the default
                // sharedAddress, which saveSelection looks up in nearbyResults.
                if (!uiState.myLocation.isLocked) {
                    uiState.sharedAddress = uiState.nearbyResults.firstOrNull()?.address
                }
            }
        }.invokeOnCompletion {
            // invokeOnCompletion runs on success, failure or cancellation, so the expanded flag is
            // reset in every case.
            uiState.isExpanded = false
        }
    }

    fun loadNearbyPlaces(latLng: LatLng) {
        uiState.errorMessage = null
        uiState.searchResults = emptyList()
        viewModelScope.launch {
            uiState.isExpanded = true
            PlaceSearcher.findPlaces(latLng.latitude, latLng.longitude, 20)?.let { places ->
                var currentLatLng: LatLng? = null
                // Distances use the last known device location; if none is known yet, every result
                // gets 0. Here they are truncated with toLong, so 87.9 m becomes 87.
                LocationHelper.locationFlow.value?.let {
                    currentLatLng = LatLng(it.latitude, it.longitude)
                }

                uiState.searchResults = places.map {
                    val latLng = LatLng(it.latitude, it.longitude)
                    SearchLocationResult(
                        distanceMeter = currentLatLng?.let { from ->
                            distanceBetween(from, latLng).toLong()
                        } ?: 0L,
                        address = it.displayName,
                        location = latLng
                    )
                }
                // The first nearby place's name is stored in errorMessage, which saveSelection
                // later matches against searchResults.
                if (!uiState.myLocation.isLocked) {
                    places.firstOrNull()?.let {
                        uiState.errorMessage = it.displayName
                    }
                }
            }
        }.invokeOnCompletion {
            uiState.isExpanded = false
        }
    }

    /**
     * 选择地址，保存数据，发出[NetworkError]通知
     */
    fun saveSelection() {
        viewModelScope.launch {
            val latLng = uiState.myLocation.latLng
            // The locked branch shares the pinned point with an empty address if its name lookup
            // has not finished or found nothing.
            if (uiState.myLocation.isLocked && latLng != null) {
                SharePositionBus.postPosition(
                    SharePositionBus.SharePositionMessage(
                        toUid = uid.toInt(),
                        name = "",
                        location = latLng,
                        address = uiState.myLocation.placeName ?: ""
                    )
                )
                _events.emit(NetworkError())
            } else {
                // sharedAddress takes priority and is matched in nearbyResults; only when it is
                // null does errorMessage select from searchResults. Matching is on exact address
                // text, so among duplicates the first entry wins, and with no match nothing is
                // posted or emitted.
                val sharedAddress = uiState.sharedAddress
                val errorMessage = uiState.errorMessage
                val locationItem = if (sharedAddress != null) {
                    uiState.nearbyResults.find {
                        it.address == sharedAddress
                    }
                } else {
                    if (errorMessage == null) return@launch
                    uiState.searchResults.find {
                        it.address == errorMessage
                    }
                } ?: return@launch

                SharePositionBus.postPosition(
                    SharePositionBus.SharePositionMessage(
                        toUid = uid.toInt(),
                        name = "",
                        location = locationItem.location,
                        address = locationItem.address
                    )
                )
                // The event is emitted from a separate coroutine in viewModelScope, so this
                // coroutine finishes without waiting for collectors.
                viewModelScope.launch {
                    _events.emit(NetworkError())
                }
            }
        }
    }

    /** Great-circle distance in metres between two points. */
    private fun distanceBetween(from: LatLng, to: LatLng): Double {
        // Location.distanceBetween writes the distance in metres, as a float, into element 0 of
        // this array.
        val result = FloatArray(1)
        Location.distanceBetween(from.latitude, from.longitude, to.latitude, to.longitude, result)
        return result[0].toDouble()
    }
}
