/*
 * Holds the map screen's state as Compose snapshot values: whether the map is ready, camera
 * movement, the selected and current positions, addresses, radius, confirmation flags, and the end
 * time of the purchased service. Each var reads and writes a private mutableStateOf, so
 * composables that read it recompose when it is written. The object also owns one FriendListState
 * and one PageCounters, and it derives currentAddress and timeSet from other fields instead of
 * storing them.
 */
package app.map3

import com.google.android.gms.maps.model.LatLng
import com.km.core.function.map.MapComposables
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf

class MapMakeFriendState {
    private val mapReadyState = mutableStateOf(false)

    var mapReady: Boolean
        get() = mapReadyState.value
        set(value) {
            mapReadyState.value = value
        }

    private val selectedLatLngState = mutableStateOf<LatLng?>(null)

    var selectedLatLng: LatLng?
        get() = selectedLatLngState.value
        set(value) {
            selectedLatLngState.value = value
        }

    private val movingState = mutableStateOf(false)

    var moving: Boolean
        get() = movingState.value
        set(value) {
            movingState.value = value
        }

    private val cameraIdleState = mutableStateOf(false)

    var cameraIdle: Boolean
        get() = cameraIdleState.value
        set(value) {
            cameraIdleState.value = value
        }

    /**
     * A snapshot list, so adding or removing entries is observed too, and composables that iterate
     * it recompose even though the list reference never changes.
     */
    val markerEvents: SnapshotStateList<MapComposables.SearchLocationResult> =
        mutableStateListOf<MapComposables.SearchLocationResult>()

    private val searchingState = mutableStateOf(false)

    var searching: Boolean
        get() = searchingState.value
        set(value) {
            searchingState.value = value
        }

    private val locationEnabledState = mutableStateOf(false)

    var locationEnabled: Boolean
        get() = locationEnabledState.value
        set(value) {
            locationEnabledState.value = value
        }

    /**
     * Both nested holders are vals created with this object and never replaced, so their snapshot
     * state lives exactly as long as it does.
     */
    val pageCounters = PageCounters()

    val friendListState = FriendListState()

    /**
     * Three-valued: null before any value is set, then true or false; currentAddress treats both
     * null and false as not confirmed.
     */
    private val confirmedState = mutableStateOf<Boolean?>(null)

    var confirmed: Boolean?
        get() = confirmedState.value
        set(value) {
            confirmedState.value = value
        }

    /**
     * Also three-valued: it starts as null, which is distinct from an explicit false.
     */
    private val activeState = mutableStateOf<Boolean?>(null)

    var active: Boolean?
        get() = activeState.value
        set(value) {
            activeState.value = value
        }

    private val selectedAddressState = mutableStateOf<LocationNameWithAddress?>(null)

    var selectedAddress: LocationNameWithAddress?
        get() = selectedAddressState.value
        set(value) {
            selectedAddressState.value = value
        }

    private val pickedAddressState = mutableStateOf<LocationNameWithAddress?>(null)

    var pickedAddress: LocationNameWithAddress?
        get() = pickedAddressState.value
        set(value) {
            pickedAddressState.value = value
        }

    private val radiusMetersState = mutableStateOf<Int?>(null)

    var radiusMeters: Int?
        get() = radiusMetersState.value
        set(value) {
            radiusMetersState.value = value
        }

    private val currentLatLngState = mutableStateOf<LatLng?>(null)

    var currentLatLng : LatLng?
        get() = currentLatLngState.value
        set(value) {
            currentLatLngState.value = value
        }

    /** Set once my shown location was changed on the server (Map.modifyLocation). */
    private val locationChangedState = mutableStateOf(false)

    var locationChanged: Boolean
        get() = locationChangedState.value
        set(value) {
            locationChangedState.value = value
        }

    /**
     * Null until onServicePurchased or a direct write supplies an end time; timeSet is derived
     * from whether it is null.
     */
    private val lastUpdateTimeState = mutableStateOf<Long?>(null)

    var lastUpdateTime : Long?
        get() = lastUpdateTimeState.value
        set(value) {
            lastUpdateTimeState.value = value
        }

    /** The map service was bought and now runs until [endTime] (Map.buyProduct's map_etime). */
    fun onServicePurchased(endTime: Long) {
        // Overwrites any earlier end time; for example, a second purchase replaces the first value
        // and timeSet stays true.
        lastUpdateTime = endTime
    }

    /**
     * The address of my shown position while it is one I set myself (Map.modifyLocation, confirmed
     * true), null otherwise; the map offers to recover the real position while it is set.
     */
    val currentAddress: LocationNameWithAddress?
        get() = if (confirmed == true) selectedAddress else null

    // Derived: true once a last update time has been recorded
    private val timeSetState = derivedStateOf { lastUpdateTime != null }

    /**
     * Composables reading this recompose only when the null-ness flips; changing lastUpdateTime
     * from one end time to another leaves it true and triggers no recomposition through it.
     */
    val timeSet : Boolean
        get() = timeSetState.value


}
