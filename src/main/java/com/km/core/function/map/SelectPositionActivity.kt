package com.km.core.function.map

import android.os.Bundle
import androidx.activity.viewModels
import androidx.compose.ui.platform.LocalFocusManager
import androidx.lifecycle.lifecycleScope
import app.binding.MapLayoutBinding
import app.places.LocationHelper
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.SupportMapFragment
import com.km.core.base.BasicActivity
import kotlin.coroutines.resume
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import notice.NetworkError

/**
 * 选择位置页（/map/select_position，参数 "uid"）：选中的位置由 [MapViewModel.saveSelection] 发到
 * [SharePositionBus]，聊天页收到后发送位置消息。
 */
class SelectPositionActivity : BasicActivity() {

    private lateinit var binding: MapLayoutBinding
    private val viewModel: MapViewModel by viewModels()
    private var googleMap: GoogleMap? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = MapLayoutBinding.inflate(layoutInflater).also {
            setContentView(it.root)
        }

        val mapFragment = SupportMapFragment.newInstance()
        supportFragmentManager.beginTransaction()
            .add(binding.fragmentContainerView.id, mapFragment)
            .commit()

        binding.mapCoverView.setContent {
            val focusManager = LocalFocusManager.current
            MapComposables.renderSearchBar(
                state = viewModel.uiState,
                onSearch = { query ->
                    // Text search is measured from the visible region, which is known once the
                    // camera has settled.
                    val bounds = viewModel.bounds
                    if (query.isNotEmpty() && bounds != null) {
                        viewModel.search(query, bounds)
                    }
                },
                onClickCancel = { MapComposables.resetSearchState(viewModel.uiState, focusManager) },
                onClickSend = { viewModel.saveSelection() },
                onClickMyLocation = { moveToMyLocation() },
                onClickMyLocationBar = { viewModel.clearSelection() },
            )
        }

        binding.composeView.setContent {
            MapComposables.renderSearchResults(
                state = viewModel.uiState,
                onClickResultLocation = { result ->
                    // The picked row replaces the first nearby place as the one saveSelection
                    // sends; the camera stops reloading nearby places so the pick stays.
                    viewModel.stopFollowing()
                    viewModel.uiState.myLocation.isLocked = false
                    viewModel.uiState.errorMessage = result.address
                    googleMap?.animateCamera(CameraUpdateFactory.newLatLng(result.location))
                }
            )
        }

        // saveSelection signals with NetworkError once the position is posted.
        lifecycleScope.launch {
            viewModel.events.collect {
                if (it is NetworkError) finish()
            }
        }

        // The page opens on my own position.
        lifecycleScope.launch {
            val here = LocationHelper.latLngFlow.filterNotNull().first()
            viewModel.selectLocation(here)
            googleMap?.moveCamera(CameraUpdateFactory.newLatLngZoom(here, 15f))
        }

        lifecycleScope.launch {
            val map = suspendCancellableCoroutine { continuation ->
                mapFragment.getMapAsync { continuation.resume(it) }
            }
            googleMap = map
            setupMap(map)
        }
    }

    private fun setupMap(map: GoogleMap) = map.apply {
        uiSettings.apply {
            isZoomControlsEnabled = false
            isMyLocationButtonEnabled = false
            isMapToolbarEnabled = false
        }
        moveCamera(
            CameraUpdateFactory.newLatLngZoom(
                viewModel.uiState.myLocation.latLng ?: LocationHelper.DefaultLocationHolder.defaultLatLng, 15f
            )
        )
        setOnMapClickListener { viewModel.selectLocation(it) }
        setOnCameraIdleListener {
            viewModel.onUpdateBounds(projection.visibleRegion.latLngBounds)
            if (viewModel.isFollowing()) {
                viewModel.loadNearbyPlaces(cameraPosition.target)
            }
        }
    }

    private fun moveToMyLocation() {
        val here = LocationHelper.latLngFlow.value ?: return
        viewModel.startFollowing()
        viewModel.selectLocation(here)
        googleMap?.animateCamera(CameraUpdateFactory.newLatLng(here))
    }
}
