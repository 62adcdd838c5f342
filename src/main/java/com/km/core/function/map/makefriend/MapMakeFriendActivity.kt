/*
 * Shows a map on which nearby users appear as avatar markers, with a Compose overlay whose buttons
 * drive search, refresh, location changes and dialogs. onCreate adds the map fragment and suspends
 * until the map is ready. It then builds the gesture tracker, runs setupMap and sets
 * uiState.mapReady. setupMap fixes the zoom range and first camera and starts the collectors that
 * watch the view model and the camera. Nearby searches from the overlay return lists to
 * showRegions, which keeps friendMap's markers in step with them by uid.
 */
package com.km.core.function.map.makefriend

import android.os.Bundle
import androidx.activity.viewModels
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.ColorPainter
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Popup
import androidx.compose.ui.window.PopupProperties
import androidx.compose.runtime.snapshotFlow
import androidx.lifecycle.lifecycleScope
import app.binding.MakeFriendBinding
import app.map.UserMarkerTag
import app.map2.MapCameraTracker
import app.map.drawMapOverlay
import app.map.rememberPopupPositionProvider
import app.map3.toLatLng
import app.navigation.showToast
import app.places.LocationHelper
import app.util.DisplayUtils
import app.util.UserManager
import navigation.MapNavigator
import com.bumptech.glide.integration.compose.ExperimentalGlideComposeApi
import com.bumptech.glide.integration.compose.placeholder
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.GoogleMapOptions
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.AdvancedMarker
import com.google.android.gms.maps.model.AdvancedMarkerOptions
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MarkerOptions
import com.km.core.R
import com.km.core.base.BasicActivity
import com.km.core.function.map.find_people.FindPeopleOnMapDialogFragment
import com.km.core.function.map.makefriend.dialog.ShowMapAvatarDialogFragment
import com.km.core.function.map.makefriend.dialog.around_friend.VelmeTorDialogFragment
import com.km.core.function.map.makefriend.dialog.pass_by.PassByDialogFragment
import com.km.core.function.map.makefriend.marker.UserMarkerView
import com.km.core.function.map.makefriend.open_service.OpenMapServiceDialogFragment
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * Screen state lives in viewModel and markers live on googleMap; the activity wires them together.
 */
class MapMakeFriendActivity : BasicActivity() {

    companion object {
        /**
         * Converted from 15 dp to pixels once, on first access.
         */
        private val MAP_BOTTOM_BTN_MARGIN by lazy {
            DisplayUtils.dpToPx(15f)
        }

        /**
         * How far (metres) the camera may be from my shown position and still count as being
         * there (uiState.searching). No value is given anywhere; this is the 30 m under which
         * MakeFriendViewModel2.onCameraMoved ignores a camera move.
         */
        const val DEFAULT_RADIUS = 30.0
    }

    /**
     * Assigned in onCreate before setContentView, so every later reader sees it set.
     */
    private lateinit var binding: MakeFriendBinding
    /**
     * Set only when getMapAsync resolves in onCreate; the lazy markers below read it, so their
     * first access must come after that.
     */
    internal lateinit var googleMap: GoogleMap

    /** Tells gesture camera moves (position or zoom) from programmatic ones, for the move tracking. */
    internal lateinit var singleGestureDetector: MapCameraTracker

    // Image placeholder: a faint grey color
    @OptIn(ExperimentalGlideComposeApi::class)
    internal val imagePlaceholder = placeholder(ColorPainter(Color(0xFF858693).copy(alpha = 0.06f)))

    /**
     * Scoped to this activity, so its state outlives configuration changes while the map objects
     * here are rebuilt.
     */
    internal val viewModel by viewModels<MakeFriendViewModel2>()

    /**
     * Created on first access at (0, 0) and hidden; it follows my shown position and is visible
     * while I am not hidden on the map (observeLatLng, observeLocationReady).
     */
    internal val myLocationMarker by lazy {
        // Because of lazy, the marker is added to the map only once. The !! throws if addMarker
        // returns null.
        googleMap.addMarker(
            AdvancedMarkerOptions()
                .position(LatLng(0.0, 0.0))
                .iconView(
                    UserMarkerView(this)
                        .apply { setAvatarRes(R.drawable.dt_bt_dwbg_my_def) }
                        .also {
                            // A missing avatar becomes an empty string.
                            val headImg = UserManager.getInstance().currentUser.headImg
                            it.loadAvatar(headImg ?: "", false)
                        }
                )
                .visible(false)
        )!!
    }

    /**
     * Anchored at its centre so the icon's middle sits on my shown position.
     */
    internal val centerMarker by lazy {
        // Unlike myLocationMarker this one is visible from creation, since MarkerOptions markers
        // are visible by default.
        googleMap.addMarker(
            MarkerOptions()
                .position(LatLng(0.0, 0.0))
                .anchor(0.5f, 0.5f)
                .icon(BitmapDescriptorFactory.fromResource(R.drawable.dt_bg_dwhqq_def))
        )!!
    }

    /**
     * Holds only markers made by showRegions, keyed by user uid. An entry leaves this map only
     * together with removing its marker from the map.
     */
    private val friendMap = mutableMapOf<Int, AdvancedMarker>()

    /**
     * The first camera zoom of 16.5 lies inside the 13.5 to 17.5 range set first, so it is not
     * clamped.
     */
    private fun setupMap(map: GoogleMap) {
        map.setMaxZoomPreference(17.5f)
        map.setMinZoomPreference(13.5f)
        map.uiSettings.apply {
            isCompassEnabled = false
            isMapToolbarEnabled = false
            isMyLocationButtonEnabled = false
        }

        map.moveCamera(
            CameraUpdateFactory.newLatLngZoom(
                LocationHelper.DefaultLocationHolder.defaultLatLng, 16.5f
            )
        )

        // Each collector is a child of one lifecycleScope coroutine, so all stop when the activity
        // is destroyed. They run concurrently, and the shared-position code below runs right away
        // without waiting for any of them.
        lifecycleScope.launch {
            launch { GestureModeFlowJob(map, this@MapMakeFriendActivity)() }
            launch { GestureResetJob(map, this@MapMakeFriendActivity)() }
            launch { MapTargetFlowJob(this@MapMakeFriendActivity)() }
            launch { VisibleRegionJob(map, this@MapMakeFriendActivity)() }
            launch { observeLatLng() }
            launch { observeLocationReady() }
            launch { observeSelection() }
            launch { observeMapState(this@MapMakeFriendActivity, map) }
            launch { observePoi(this@MapMakeFriendActivity, map) }
            // A shared position gets its own marker and centres the camera there; otherwise the
            // camera waits for my shown position.
            val sharedPosition = viewModel.sharedLocation
            if (sharedPosition != null) {
                val marker = UserMarkerView(this@MapMakeFriendActivity).apply {
                    showShareLocation()
                    loadAvatar(sharedPosition.headUrl, false)
                }
                googleMap.addMarker(
                    AdvancedMarkerOptions()
                        .position(sharedPosition.toLatLng())
                        .iconView(marker)
                )!!
                // newLatLng keeps the zoom set above and only moves the target.
                googleMap.moveCamera(CameraUpdateFactory.newLatLng(sharedPosition.toLatLng()))
            } else {
                launch {
                    // Suspends until my shown position is known, so the camera stays on the
                    // default location until then.
                    val location = snapshotFlow { viewModel.uiState.selectedLatLng }.filterNotNull().first()
                    googleMap.moveCamera(CameraUpdateFactory.newLatLng(location))
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = MakeFriendBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Advanced markers, used for users and my position, need a map created with a map ID.
        val mapFragment = SupportMapFragment.newInstance(GoogleMapOptions().mapId("DEMO_MAP_ID"))
        supportFragmentManager.beginTransaction()
            .add(binding.fragmentContainer.id, mapFragment)
            .commit()
        // A missing map-service answer closes the screen (MakeFriendViewModel2 sends EmptyCallback).
        lifecycleScope.launch { observeEvent() }
        lifecycleScope.launch {
            // Suspends until MapReadyCallback resumes the continuation with the map. If the
            // activity is destroyed first, the coroutine is cancelled and none of the setup below
            // runs.
            googleMap = suspendCancellableCoroutine { continuation ->
                mapFragment.getMapAsync(MapReadyCallback(continuation))
            }
            // Order matters: the tracker and setupMap both read googleMap, and mapReady is set
            // only after setupMap has started its collectors.
            singleGestureDetector = MapCameraTracker(googleMap)
            setupMap(googleMap)
            viewModel.uiState.mapReady = true
        }

        binding.composeView.setContent {
            // The card of a blurred user exists only while cameraState is non-null; dismissing
            // clears it.
            viewModel.cameraState?.let { params ->
                val popupPositionProvider = rememberPopupPositionProvider(
                    IntOffset(params.screenLoc.x, params.screenLoc.y),
                    with(LocalDensity.current) { 65.dp.roundToPx() },
                )
                Popup(
                    popupPositionProvider = popupPositionProvider,
                    onDismissRequest = { viewModel.cameraState = null },
                    properties = PopupProperties(
                        focusable = true,
                        dismissOnBackPress = true,
                        dismissOnClickOutside = true,
                    ),
                ) {
                    UserCardContent(this@MapMakeFriendActivity, params).content()
                }
            }

            drawMapOverlay(
                state = viewModel.uiState,
                onBack = { finish() },
                onFindPeople = {
                    FindPeopleOnMapDialogFragment.createInstance()
                        .showNow(supportFragmentManager, "FindPeopleOnMapDialogFragment")
                    MapTracker.logClickMap(MapTracker.MapPageType.MAP_FIND_PEOPLE)
                },
                onChangeLocation = {
                    if (viewModel.uiState.timeSet) {
                        // The centre is read once so the change and the reload use the same
                        // point even if the camera moves meanwhile.
                        val mapCenter = googleMap.cameraPosition.target
                        viewModel.moveToLocation(mapCenter) {
                            // The search starts only in moveToLocation's callback, after the move,
                            // and passes false as its third argument where onRefresh passes true.
                            viewModel.searchNearby(mapCenter, googleMap.projection.visibleRegion, false) { list ->
                                showRegions(list)
                            }
                        }
                    } else {
                        OpenMapServiceDialogFragment.newInstance(MapTracker.MapSubSource.CHANGE_LOC)
                            .showNow(supportFragmentManager, "OpenMapServiceDialogFragment")
                    }
                },
                onNearbyClick = {
                    // Users who passed by my shown position (the count is Map.getAroundUsers there).
                    viewModel.uiState.selectedLatLng?.let { location ->
                        PassByDialogFragment.newInstance(location)
                            .showNow(supportFragmentManager, "PassByDialogFragment")
                        MapTracker.logClickMap(MapTracker.MapPageType.PASS_BY)
                    }
                },
                onFriendsAroundClick = {
                    // Friends around the camera (the count is Map.getNearbyFriends there).
                    viewModel.uiState.currentLatLng?.let { location ->
                        VelmeTorDialogFragment.newInstance(location) { friend ->
                            googleMap.animateCamera(CameraUpdateFactory.newLatLng(friend.latLng))
                        }.showNow(supportFragmentManager, "VelmeTorDialogFragment")
                        MapTracker.logClickMap(MapTracker.MapPageType.AROUND_FRIEND)
                    }
                },
                onRefresh = {
                    if (viewModel.isRateLimit()) {
                        // The refresh runs only when isRateLimit() returns true. A false result
                        // shows the too-frequent toast and no search runs.
                        viewModel.searchNearby(
                            googleMap.cameraPosition.target,
                            googleMap.projection.visibleRegion,
                            true
                        ) { list ->
                            showRegions(list)
                        }
                    } else {
                        showToast(this@MapMakeFriendActivity, R.string.op_too_frequent)
                    }
                },
                onGog = {
                    MapNavigator.navigate(this@MapMakeFriendActivity, googleMap.cameraPosition.target)
                },
                onLocateCurrent = {
                    // Back to my shown position; the button shows while the camera is away from it.
                    viewModel.uiState.selectedLatLng?.let { location ->
                        googleMap.animateCamera(CameraUpdateFactory.newLatLng(location))
                    }
                },
                onMarker = { hidden ->
                    ShowMapAvatarDialogFragment.newInstance(!hidden)
                        .showNow(supportFragmentManager, "ShowMapAvatarDialogFragment")
                    MapTracker.logShowMapHideSetting()
                },
                onBuy = {
                    OpenMapServiceDialogFragment.newInstance(MapTracker.MapSubSource.MAP_BUY)
                        .showNow(supportFragmentManager, "OpenMapServiceDialogFragment")
                },
                onRecover = {
                    // Back to the device position (Map.restoreLocation).
                    lifecycleScope.launch {
                        // first() suspends until the location flow emits. A null emission selects
                        // nothing.
                        LocationHelper.latLngFlow.first()?.let { location ->
                            viewModel.selectLocation(location)
                        }
                    }
                },
                onSearch = { keyword ->
                    viewModel.search(keyword, true)
                },
                onResult = { result ->
                    viewModel.uiState.friendListState.exitSearch()
                    googleMap.animateCamera(CameraUpdateFactory.newLatLng(result.latLng))
                },
            )
        }
    }

    /**
     * Reconciles the user markers by uid with the users found in the visible region: removes those
     * no longer listed, updates the rest in place and adds new ones. Users farther than 1 km are
     * blurred until the map service is open; tapping a blurred one shows its card (MapStateCollector).
     */
    internal fun showRegions(users: List<MapApi.MapUserParsed>) {

        // First pass: drop markers whose uid is absent from users. The iterator's remove lets
        // entries go during iteration. Example: friendMap holds uids 1, 2, 3 and users lists 2, 3,
        // 4. Marker 1 is removed, 2 and 3 are updated, and 4 is added below.
        val iterator = friendMap.entries.iterator()
        while (iterator.hasNext()) {
            val entry = iterator.next()
            // Linear search per entry, so the cost grows with markers times users.
            if (users.find { user -> user.user.uid == entry.key } == null) {
                entry.value.remove()
                iterator.remove()
            }
        }

        // A uid listed twice creates its marker on the first item and updates it on the second, so
        // the last item wins.
        users.forEach { item ->

            val existedMarker = friendMap[item.user.uid]
            // Only far users are blurred, and only while the service is closed. A far user with
            // timeSet true and any near user show clearly.
            val isBlur = item.isFar && !viewModel.uiState.timeSet
            // Tap handling reads this tag to build the card, so it is replaced on every pass to
            // keep blur and distance current.
            val tag = UserMarkerTag(
                userInfo = item.user,
                latLng = item.latLng,
                distance = item.distance,
                photo = item.photos,
                isBlur = isBlur,
            )

            if (existedMarker != null) {
                existedMarker.position = item.latLng
                existedMarker.tag = tag
                // The cast holds because every marker in friendMap is created below with a
                // UserMarkerView icon. Any other icon would throw ClassCastException.
                val view = existedMarker.iconView as UserMarkerView
                view.loadAvatar(item.user.headImg ?: "", isBlur)
            } else {
                // The result is cast to a non-null AdvancedMarker, so a null or other marker type
                // throws here before anything is stored.
                friendMap[item.user.uid] = (googleMap
                    .addMarker(
                        AdvancedMarkerOptions()
                            .position(item.latLng)
                            .iconView(
                                UserMarkerView(this)
                                    .also { view ->
                                        view.loadAvatar(item.user.headImg ?: "", isBlur)
                                    }
                            )
                    ) as AdvancedMarker).apply {
                    this.tag = tag
                }
            }
        }

    }

}
