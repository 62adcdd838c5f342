/*
 * Backs a map screen for meeting people: it loads the user's map status and chosen position from
 * the server, searches places by text and keeps a short search history in a DataStore, and looks
 * up nearby users for the visible map region. Every result is written into the shared Compose
 * state object uiState, which the screen observes. Most server calls raise uiState.cameraIdle when
 * they start and clear it in a completion handler, so the flag also ends on failure or
 * cancellation. The init block at the end starts the first status load, feeds stored history into
 * the tag list and turns debounced query edits into searches.
 */
package com.km.core.function.map.makefriend

import android.os.SystemClock
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshotFlow
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.ui.stub.EmptyCallback
import app.context.AppContextHolder
import app.geo.pathLength
import app.map.UserMarkerTagWithScreenPos
import app.map3.LocationNameWithAddress
import app.map3.MapMakeFriendState
import app.map3.MapMakeFriendSearchLocationResult
import app.map3.SharePositionBean
import app.net.api.unwrapData
import app.places.PlaceSearcher
import app.ui.WalletEvent
import app.ui.booleanToInt
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.VisibleRegion
import com.km.core.model.UserInfo
import datastore.getUserDrivenDataStores
import datastore.key
import datastore.withDataStore
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.map

class MakeFriendViewModel2(savedStateHandle: SavedStateHandle) : ViewModel() {
    companion object {
        private val SEARCH_HISTORY_KEY = stringPreferencesKey("MAP_MAKE_FRIEND_SEARCH_HISTORY_KEY")
    }

    /**
     * Read from the saved-state arguments on first access and null when nothing was stored under
     * that key.
     */
    val sharedLocation by lazy { loadSharedLocation(savedStateHandle) }

    private val repository = MapApi.getService()

    private var searchJob: Job? = null
    /**
     * Set by a tag search so that the next call to search returns at once and clears it, whatever
     * the source of that call.
     */
    private var suppressSearch = false

    /**
     * Position that still needs an address lookup; resolveAddress reads it and returns early while
     * it is null.
     */
    private var pendingLatLng: LatLng? = null

    private fun loadCurrentUser() {
        viewModelScope.launch {
            uiState.cameraIdle = true
            // A null payload stops the load and emits EmptyCallback; the confirmed, active and
            // position fields then keep their previous values.
            val response = repository.getMapSubInfo().unwrapData() ?: return@launch _requestFlow.emit(
                EmptyCallback()
            )
            // The end time is kept only while mapSub is 1, otherwise it is cleared to null.
            uiState.lastUpdateTime = if (response.mapSub == 1) response.mapEndTime else null
            uiState.active = response.mapHide == 1
            response.let {
                // A stored position is used only when flag is 1 and both coordinates are present.
                if (it.flag == 1 && it.lat != null && it.lng != null) {
                    LatLng(it.lat, it.lng).also {
                        pendingLatLng = it
                        uiState.selectedLatLng = it
                    }
                    resolveAddress()
                }
                uiState.confirmed = it.flag == 1
            }

        }.invokeOnCompletion(::onLoadDone)
    }

    /**
     * Runs on success, failure and cancellation alike, so the loading flag never stays raised.
     */
    private fun onLoadDone(e: Throwable?) {
        uiState.cameraIdle = false
    }

    private suspend fun resolveAddress() {
        val latLng = pendingLatLng ?: return
        if (uiState.selectedAddress != null) return
        // The non-null placeholder makes later calls return at the guard above while the lookup is
        // suspended, so each position gets one lookup.
        uiState.selectedAddress = LocationNameWithAddress("", "")
        val name =
            PlaceSearcher.findPlaces(latLng.latitude, latLng.longitude).orEmpty().firstOrNull()?.displayName
                ?: ""
        uiState.selectedAddress = LocationNameWithAddress("", name)
    }

    fun search(text: String, isTag: Boolean = false) {
        if (suppressSearch) {
            suppressSearch = false
            return
        }
        // Even when suppressSearch is set here, the search below still runs and its keyword is
        // still saved.
        if (isTag) suppressSearch = true

        searchJob?.cancel()
        searchJob = viewModelScope.launch {
            // The list is cleared before the lookup, so a cancelled or failed search leaves it
            // empty rather than stale.
            uiState.friendListState.locations = emptyList()
            uiState.friendListState.loading = true

            // The result of the first lookup is not used.
            PlaceSearcher.searchText(text)
            val result = ArrayList<MapMakeFriendSearchLocationResult>()
            // When searchText returns null, the list stays empty.
            PlaceSearcher.searchText(text)
                ?.map { MapMakeFriendSearchLocationResult(it.displayName, LatLng(it.latitude, it.longitude)) }
                ?.let { result.addAll(it) }
            uiState.friendListState.locations = result

        }.also {
            // This runs on success, failure and cancellation; loading stops unless a newer search
            // is still running.
            it.invokeOnCompletion { e -> if (searchJob === it || searchJob?.isActive != true) onHistoryDone(e) }
        }
        // History is saved right away and does not wait for the search result.
        saveSearchHistory(text)
    }

    private fun onHistoryDone(e: Throwable?) {
        uiState.friendListState.loading = false
    }

    private val _requestFlow = MutableSharedFlow<WalletEvent>()
    val uiStateFlow = _requestFlow.asSharedFlow()

    private val nearbyFlow = getUserDrivenDataStores(AppContextHolder.getContext())
    /**
     * The history is stored as one comma-joined string; a missing key gives an empty list and
     * empty pieces are dropped.
     */
    val searchHistoryFlow =
        nearbyFlow.key(SEARCH_HISTORY_KEY).map {
            (it ?: "")
                .split(",")
                .filter { s -> s.isNotEmpty() }
        }

    private fun saveSearchHistory(keyword: String) {
        viewModelScope.launch {
            nearbyFlow.withDataStore { prefs ->
                val history = prefs[SEARCH_HISTORY_KEY] ?: run {
                    prefs[SEARCH_HISTORY_KEY] = keyword
                    return@withDataStore
                }

                // A repeated keyword moves to the front instead of appearing twice. For example,
                // "a,b,c" with keyword "b" becomes "b,a,c", and only the 10 newest entries are
                // kept.
                val newHistory = history.split(",")
                    .filter { it != keyword }
                    .toMutableList()
                    .apply {
                        add(0, keyword)
                    }
                    .take(10)

                prefs[SEARCH_HISTORY_KEY] = newHistory.joinToString(",")
            }
        }
    }

    fun onCameraMoved(latLng: LatLng) {
        lastLatLng?.let {
            // Camera moves shorter than 30 by pathLength from the last handled position are
            // ignored.
            if (pathLength(listOf(it, latLng)) < 30.0) return
        }

        // Only the latest move may write pickedAddress and radiusMeters.
        cameraJob?.cancel()
        // Errors of the address lookup are ignored.
        cameraJob = viewModelScope.launch(CoroutineExceptionHandler { _, _ -> }) {
            clearSharedLocation()
            lastLatLng = latLng
            val center = uiState.selectedLatLng
            if (center != null) {
                // The radius is the distance from the confirmed position to the camera centre,
                // truncated to an Int.
                uiState.radiusMeters = pathLength(listOf(latLng, center)).toInt()
            }
            PlaceSearcher.findPlaces(latLng.latitude, latLng.longitude).orEmpty().firstOrNull()?.displayName.orEmpty()
                .let { LocationNameWithAddress("", it) }
                .let { uiState.pickedAddress = it }
        }
    }

    private var cameraJob: Job? = null

    fun searchNearby(latLng: LatLng, visibleRegion: VisibleRegion,cameraIdle: Boolean, onSuccess: (List<MapApi.MapUserParsed>) -> Unit) {
        viewModelScope.launch {
            resolveAddress()
        }

        nearbyJob?.cancel()
        nearbyJob = viewModelScope.launch {
            if (cameraIdle) uiState.cameraIdle = true
            // Half of the nearLeft to farRight diagonal is sent as the query radius, and the
            // farLeft and nearRight corners are sent as the bounds.
            val diagonal = pathLength(listOf(visibleRegion.nearLeft, visibleRegion.farRight))

            repository.getMapUsers(
                latLng.latitude, latLng.longitude,
                (diagonal / 2).toInt(),
                visibleRegion.farLeft.latitude,
                visibleRegion.farLeft.longitude,
                visibleRegion.nearRight.latitude,
                visibleRegion.nearRight.longitude
            ).unwrapData()
                ?.users
                ?.map {
                    // Each user keeps at most three photo URLs.
                    MapApi.MapUserParsed(
                        user = UserInfo.parseFromMap(it.user),
                        distance = it.distance,
                        photos = it.photos.take(3).map { it.url },
                        latLng = LatLng(it.lat, it.lng)
                    )
                }
                ?.let { onSuccess(it) }
        }
        // The loading flag is cleared only by calls that raised it, that is, when cameraIdle was
        // true.
        nearbyJob?.invokeOnCompletion { exception ->
            hideLoadingIfNeeded(cameraIdle, exception)
        }
    }

    private var lastLatLng: LatLng? = null
    private var nearbyJob: Job? = null

    private fun hideLoadingIfNeeded(showLoading: Boolean, exception: Throwable?) {
        if (showLoading) uiState.cameraIdle = false
    }

    private var observeJob: Job? = null
    fun observeUserLocation() {
        val currentJob = observeJob
        // While an earlier observer or one of its child requests is still running, a new call does
        // nothing.
        if (currentJob?.isActive == true) return

        observeJob = viewModelScope.launch {
            val currentLatLng = uiState.currentLatLng
            currentLatLng?.let { latLng ->
                launch {
                    repository.getNearbyFriends(latLng.latitude, latLng.longitude).unwrapData()?.let {
                        uiState.pageCounters.addressTotal = it.total
                    }
                }
            }
            uiState.selectedLatLng?.let { latLng ->
                launch {
                    repository.getAroundUsers(latLng.latitude, latLng.longitude).unwrapData()?.let {
                        uiState.pageCounters.detailTotal = it.total
                    }
                }
            }
        }
    }

    private var requestCount = 0
    private var lastRequestTime = 0L

    // Returns true as long as no more than four calls fall into the current 5-second window.
    fun isRateLimit(): Boolean {
        val now = SystemClock.uptimeMillis()
        var allowed = true
        if (now - lastRequestTime <= 5000L) {
            if (requestCount <= 3) {
                requestCount++
            } else {
                allowed = false
            }
        } else {
            lastRequestTime = now
            requestCount = 1
        }
        return allowed
    }

    /**
     * Compose-observable state; this class only declares it and never reads or writes it.
     */
    var cameraState: UserMarkerTagWithScreenPos? by mutableStateOf(null)

    private fun loadSharedLocation(
        savedStateHandle: SavedStateHandle
    ): SharePositionBean? {
        return savedStateHandle.get<SharePositionBean>("\u5206\u4eab\u5b9a\u4f4dkey")
    }

    val uiState: MapMakeFriendState = MapMakeFriendState()

    fun selectLocation(latLng: LatLng) {
        viewModelScope.launch {
            uiState.cameraIdle = true
            // A null payload leaves the current selection unchanged.
            repository.restoreLocation(latLng.latitude, latLng.longitude).unwrapData() ?: return@launch

            // Clearing pendingLatLng means no address lookup runs for this position until
            // moveToLocation sets one.
            uiState.selectedAddress = null
            pendingLatLng = null
            uiState.selectedLatLng = latLng
        }.invokeOnCompletion(::onSearchDone)
    }

    private fun onSearchDone(e: Throwable?) {
        uiState.cameraIdle = false
    }

    fun updateFriendStatus(enabled: Boolean) {

        viewModelScope.launch {
            uiState.cameraIdle = true
            // uiState.active changes only after the server accepts the new value, and the event is
            // logged only then.
            repository.setMapHide(enabled.booleanToInt()).unwrapData() ?: return@launch

            uiState.active = enabled

            MapTracker.logMapHideSet(hide = enabled)
        }.invokeOnCompletion(::onRefreshDone)
    }
    private fun onRefreshDone(e: Throwable?) {
        uiState.cameraIdle = false
    }

    fun moveToLocation(latLng: LatLng, onChangeSuccess: () -> Unit) {

        viewModelScope.launch {
            uiState.cameraIdle = true
            // A failed change is logged as false and leaves all state and the callback untouched.
            repository.modifyLocation(latLng.latitude, latLng.longitude).unwrapData().also {
                if (it == null) {
                    MapTracker.logChangeLocation(false)
                    return@launch
                }
            }

            MapTracker.logChangeLocation(true)

            // pendingLatLng is set and selectedAddress is cleared before resolveAddress, so its
            // guards pass and a fresh lookup runs. selectedLatLng is updated only after that
            // lookup finishes.
            pendingLatLng = latLng
            uiState.confirmed = true
            uiState.selectedAddress = null
            resolveAddress()
            uiState.selectedLatLng = latLng
            uiState.locationChanged = true

            // Called only after a successful change.
            onChangeSuccess()
        }.invokeOnCompletion(::onSelectDone)
    }

    private fun onSelectDone(e: Throwable?) {
        uiState.cameraIdle = false
    }

    /**
     * Clears the camera-picked address and radius that onCameraMoved fills in; the confirmed
     * position is not touched.
     */
    fun clearSharedLocation() {
        uiState.pickedAddress = null
        uiState.radiusMeters = null
    }

    /**
     * The init block stays last so every property above, including uiState and the flows, is
     * initialized before loadCurrentUser and the collectors use them.
     */
    init {
        loadCurrentUser()
        viewModelScope.launch {
            searchHistoryFlow.collect {
                uiState.friendListState.tags = it
            }
        }

        viewModelScope.launch {
            // drop(1) skips the value present at start. Edits then wait 500 ms without change, and
            // an empty query starts no search.
            snapshotFlow { uiState.friendListState.query }
                .drop(1)
                .debounce(500L)
                .filter { it.isNotEmpty() }
                .collect {
                    search(it)
                }
        }
    }
}
