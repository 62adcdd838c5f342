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
import androidx.lifecycle.lifecycleScope
import app.binding.MakeFriendBinding
import app.map2.MapCameraTracker
import app.velmetor.VelmeTor
import app.map.MapComposables
import app.map.ShowPopup
import app.map.rememberPopupPositionProvider
import app.mapstate.toLatLng
import app.navigation.showToast
import app.places.LocationHelper
import app.router.init.LiveRouter
import app.ui.KeyboardHeightWatcher
import app.util.DisplayUtils
import app.util.UserManager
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
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume
import kotlin.math.hypot

class MapMakeFriendActivity : BasicActivity() {

    companion object {
        private val MAP_BOTTOM_BTN_MARGIN by lazy {
            DisplayUtils.dpToPx(15f)
        }
    }

    private lateinit var binding: MakeFriendBinding
    private lateinit var googleMap: GoogleMap
    private var cameraTracker: MapCameraTracker? = null

    // Image placeholder: a faint grey color
    @OptIn(ExperimentalGlideComposeApi::class)
    private val shadowColor = placeholder(ColorPainter(Color(0xFF858693).copy(alpha = 0.06f)))

    private val viewModel by viewModels<MakeFriendViewModel2>()

    /**
     * Created on first access at (0, 0) and hidden; it becomes visible only after the first
     * myLocation emission gives it a real position.
     */
    private val myMarker by lazy {
        googleMap.addMarker(
            AdvancedMarkerOptions()
                .position(LatLng(0.0, 0.0))
                .iconView(
                    UserMarkerView(this)
                        .apply { setMarkerBackground(R.drawable.dt_bt_dwbg_my_def) }
                        .also {
                            // A missing avatar becomes an empty string, shown as offline.
                            val headImg = UserManager.getInstance().userInfo.headImg
                            it.setAvatar(headImg ?: "", false)
                        }
                )
                .visible(false)
        )!!
    }

    /**
     * Anchored at its centre so the icon's middle sits on the camera target; it is moved on every
     * camera move.
     */
    private val centerMarker by lazy {
        googleMap.addMarker(
            MarkerOptions()
                .position(LatLng(0.0, 0.0))
                .anchor(0.5f, 0.5f)
                .icon(BitmapDescriptorFactory.fromResource(R.drawable.dt_bg_dwhqq_def))
        )!!
    }

    /**
     * One marker per user uid; it owns the markers, which are removed from the map as their
     * entries are dropped.
     */
    private val friendMap = mutableMapOf<Int, AdvancedMarker>()

    private fun setupMap(map: GoogleMap) {
        // Zoom is limited to 13.5–17.5; the initial 16.5 falls inside that range.
        map.setMaxZoomPreference(17.5f)
        map.setMinZoomPreference(13.5f)
        map.uiSettings.apply {
            isCompassEnabled = false
            isMapToolbarEnabled = false
            isMyLocationButtonEnabled = false
        }

        // Starts at the default location so the map is not left at (0, 0) while waiting for a real
        // position.
        map.moveCamera(
            CameraUpdateFactory.newLatLngZoom(
                LocationHelper.DefaultLocationHolder.getDefaultLatLng(), 16.5f
            )
        )

        lifecycleScope.launch(SupervisorJob()) {
            launch {
                viewModel.cameraTarget.collect { target ->
                    map.animateCamera(CameraUpdateFactory.newLatLng(target))
                }
            }
            launch {
                viewModel.myLocation.collect { location ->
                    myMarker.position = location
                    myMarker.isVisible = true
                }
            }
            launch {
                viewModel.centerLocation.collect { location ->
                    centerMarker.position = location
                }
            }
            launch {
                viewModel.friendMarkers.collect { markers ->
                    updateUserFriendsMarker(markers)
                }
            }
            launch {
                viewModel.toastMessages.collect { message ->
                    showToast(this@MapMakeFriendActivity, message)
                }
            }
            // A shared position gets its own marker marked as mine and centres the camera there;
            // otherwise the camera waits for the device location.
            val initMyMarker = viewModel.sharedPosition
            if (initMyMarker != null) {
                val marker = UserMarkerView(this@MapMakeFriendActivity).apply {
                    markAsMine()
                    setAvatar(initMyMarker.headImg, false)
                }
                googleMap.addMarker(
                    AdvancedMarkerOptions()
                        .position(initMyMarker.toLatLng())
                        .iconView(marker)
                )!!
                googleMap.moveCamera(CameraUpdateFactory.newLatLng(initMyMarker.toLatLng()))

                viewModel.setMyPosition(initMyMarker.toLatLng())
            } else {
                launch {
                    // Suspends until the first non-null location, so the camera stays on the
                    // default location until then.
                    val location = LocationHelper.currentLocation.filterNotNull().first()
                    googleMap.moveCamera(CameraUpdateFactory.newLatLng(location))
                    viewModel.setMyPosition(location)
                }
            }
            launch {
                cameraTracker?.cameraMoveFlow?.collect {
                    centerMarker.position = map.cameraPosition.target
                }
            }
            launch {
                cameraTracker?.cameraIdleFlow?.collect {
                    viewModel.onCameraIdle(map.cameraPosition.target, map.projection.visibleRegion)
                }
            }
            launch {
                cameraTracker?.cameraIdleFlow?.collect {
                    // Distance in screen pixels between the camera target and the given position
                    viewModel.updateCloseFriends(map.projection.visibleRegion) { latLng ->
                        val center = googleMap.projection.toScreenLocation(googleMap.cameraPosition.target)
                        val point = googleMap.projection.toScreenLocation(latLng)
                        // Example: target on screen at (540, 960), friend at (840, 1360) gives
                        // hypot(300, 400) = 500 px.
                        hypot((center.x - point.x).toDouble(), (center.y - point.y).toDouble()).toInt()
                    }
                }
            }
            launch {
                viewModel.focusLocation.collect { location ->
                    map.animateCamera(CameraUpdateFactory.newLatLng(location))
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = MakeFriendBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Advanced markers need a map ID set on the options.
        val mapFragment = SupportMapFragment.newInstance(GoogleMapOptions().mapId("DEMO_MAP_ID"))
        supportFragmentManager.beginTransaction()
            .add(binding.mapContainer.id, mapFragment)
            .commit()
        lifecycleScope.launch {
            viewModel.state.isLoading = true
            // googleMap is assigned only once getMapAsync delivers the map, so the lazy markers
            // and every collector in setupMap must stay behind this point; touching them earlier
            // throws UninitializedPropertyAccessException.
            googleMap = suspendCancellableCoroutine { continuation ->
                mapFragment.getMapAsync { map -> continuation.resume(map) }
            }
            setupMap(googleMap)
            viewModel.state.isMapInitializing = false
            cameraTracker = MapCameraTracker(googleMap)
        }.invokeOnCompletion {
            viewModel.state.isLoading = false
        }

        binding.composeView.setContent {
            // The popup exists only while popupInfo is non-null; dismissing clears it.
            viewModel.popupInfo?.let { params ->
                val popupPositionProvider = rememberPopupPositionProvider(
                    IntOffset(params.point.x, params.point.y),
                    with(LocalDensity.current) { 65.dp.roundToPx() },
                )
                Popup(
                    popupPositionProvider = popupPositionProvider,
                    onDismissRequest = { viewModel.popupInfo = null },
                    properties = PopupProperties(
                        focusable = true,
                        dismissOnBackPress = true,
                        dismissOnClickOutside = true,
                    ),
                ) {
                    ShowPopup(params, shadowColor)
                }
            }

            MapComposables(
                state = viewModel.state,
                onBackListener = { finish() },
                onFindPeopleListener = {
                    FindPeopleOnMapDialogFragment.newInstance()
                        .showNow(supportFragmentManager, "FindPeopleOnMapDialogFragment")
                    MapMakeFriendTracker.reportClick(MapMakeFriendTracker.ClickType.MAP_FIND_PEOPLE)
                },
                onChangeLocationListener = {
                    if (viewModel.state.mapServiceInfo != null) {
                        // The centre is read once so changeLocation and the reload use the same
                        // point even if the camera moves meanwhile.
                        val mapCenter = googleMap.cameraPosition.target
                        viewModel.changeLocation(mapCenter) {
                            viewModel.prepareRefresh()
                            viewModel.loadAroundFriends(mapCenter, googleMap.projection.visibleRegion, false) { list ->
                                updateUserFriendsMarker(list)
                            }
                        }
                    } else {
                        // Changing location needs the map service; without it the purchase dialog
                        // opens instead.
                        OpenMapServiceDialogFragment.newInstance(MapMakeFriendTracker.ServiceSource.CHANGE_LOC)
                            .showNow(supportFragmentManager, "OpenMapServiceDialogFragment")
                    }
                },
                onPassByListener = {
                    viewModel.state.passByLocation?.let { location ->
                        PassByDialogFragment.newInstance(location)
                            .showNow(supportFragmentManager, "PassByDialogFragment")
                        MapMakeFriendTracker.reportClick(MapMakeFriendTracker.ClickType.PASS_BY)
                    }
                },
                onAroundListener = {
                    viewModel.state.velmeTorLocation?.let { location ->
                        VelmeTorDialogFragment.newInstance(location) { friend ->
                            googleMap.animateCamera(
                                CameraUpdateFactory.newLatLng(friend.latLng),
                                object : GoogleMap.CancelableCallback {
                                    override fun onFinish() {
                                    }

                                    override fun onCancel() {
                                    }
                                }
                            )
                        }.showNow(supportFragmentManager, "VelmeTorDialogFragment")
                        MapMakeFriendTracker.reportClick(MapMakeFriendTracker.ClickType.AROUND_FRIEND)
                    }
                },
                onRefreshListener = {
                    if (viewModel.canRefresh()) {
                        viewModel.prepareRefresh()
                        viewModel.loadAroundFriends(
                            googleMap.cameraPosition.target,
                            googleMap.projection.visibleRegion,
                            true
                        ) { list ->
                            updateUserFriendsMarker(list)
                        }
                    } else {
                        showToast(this@MapMakeFriendActivity, R.string.op_too_frequent)
                    }
                },
                onGoLocationListener = {
                    LiveRouter.openLocation(this@MapMakeFriendActivity, googleMap.cameraPosition.target)
                },
                onGoPassByListener = {
                    viewModel.state.passByLocation?.let { location ->
                        googleMap.animateCamera(CameraUpdateFactory.newLatLng(location))
                    }
                },
                onShowMapAvatarListener = { isShown ->
                    ShowMapAvatarDialogFragment.newInstance(!isShown)
                        .showNow(supportFragmentManager, "ShowMapAvatarDialogFragment")
                    MapMakeFriendTracker.reportShowAvatar()
                },
                onOpenMapServiceListener = {
                    OpenMapServiceDialogFragment.newInstance(MapMakeFriendTracker.ServiceSource.MAP_BUY)
                        .showNow(supportFragmentManager, "OpenMapServiceDialogFragment")
                },
                onLocateMeListener = {
                    LocationHelper.currentLocation.value?.let { location ->
                        viewModel.locateTo(location)
                    }
                },
                onSearchListener = { keyword ->
                    viewModel.search(keyword, true)
                },
                onSearchResultItemClick = { result ->
                    viewModel.state.searchState.isActive = false
                    googleMap.animateCamera(CameraUpdateFactory.newLatLng(result.latLng))
                },
            )
        }

        // Only the visibility is tracked; the reported keyboard height is ignored.
        val keyboardHeightWatcher = KeyboardHeightWatcher(this)
        keyboardHeightWatcher.listen(object : KeyboardHeightWatcher.KeyboardListener {
            override fun onKeyboardShow(height: Int) {
                viewModel.state.isKeyboardVisible = true
            }

            override fun onKeyboardHide() {
                viewModel.state.isKeyboardVisible = false
            }
        })
    }

    /**
     * Reconciles markers by uid: removes those whose uid is no longer listed, updates the rest in
     * place and adds new ones. An empty list removes every friend marker.
     */
    private fun updateUserFriendsMarker(markerList: List<MapMakeFriendContract.VelmeTorMarker>) {

        val iterator = friendMap.entries.iterator()
        while (iterator.hasNext()) {
            val entry = iterator.next()
            // Linear search per entry, so this pass costs markers × list size.
            if (markerList.find { marker -> marker.user.uid == entry.key } == null) {
                entry.value.remove()
                iterator.remove()
            }
        }

        // If the list holds the same uid twice, the later item updates the marker the earlier one
        // just created.
        markerList.forEach { item ->

            val existedMarker = friendMap[item.user.uid]
            // Shown as online only when the user is online and the state is not hiding online
            // status; the same rule is applied to the avatar below.
            val friend = VelmeTor(
                item.user,
                item.location,
                item.info,
                item.status,
                item.isOnline && !viewModel.state.isOnlineHidden
            )

            if (existedMarker != null) {
                existedMarker.position = item.location
                existedMarker.tag = friend
                // The cast holds because every marker in friendMap is created below with a
                // UserMarkerView.
                val view = existedMarker.iconView as UserMarkerView
                view.setAvatar(item.user.headImg ?: "", item.isOnline && !viewModel.state.isOnlineHidden)
            } else {
                // The cast to AdvancedMarker throws if addMarker returns null.
                friendMap[item.user.uid] = (googleMap
                    .addMarker(
                        AdvancedMarkerOptions()
                            .position(item.location)
                            .iconView(
                                UserMarkerView(this)
                                    .also { view ->
                                        val headImg = item.user.headImg
                                        view.setAvatar(
                                            headImg ?: "",
                                            item.isOnline && !viewModel.state.isOnlineHidden
                                        )
                                    }
                            )
                    ) as AdvancedMarker).apply {
                    tag = friend
                }
            }
        }

    }

}
