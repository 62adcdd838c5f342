/*
 * Shows a Google map centred on the view model's position, with a marker there, a location card at
 * the bottom that opens navigation, and a Compose overlay on top with cancel and share buttons.
 * Pressing share sets state.isLoading, which slides up a list of users. Choosing a user posts a
 * SharePositionBus message with the position's name, address and coordinates, then hides the list.
 * Both Compose views read viewModel.state. The map comes asynchronously from the fragment tagged
 * "map", and setupMap runs only after that fragment delivers it.
 */
package com.km.core.function.map.share_position

import android.annotation.SuppressLint
import android.os.Bundle
import androidx.activity.compose.BackHandler
import androidx.activity.viewModels
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.material.ripple
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.lifecycleScope
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.MarkerOptions
import com.km.core.R
import com.km.core.base.BasicActivity
import com.km.core.function.map.MapComposables
import com.km.core.function.map.SharePositionBus
import app.binding.PositionShareBinding
import app.design.Theme
import kotlin.coroutines.resume
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import navigation.MapNavigator
import app.util.DisplayUtils
import androidx.compose.foundation.layout.statusBarsPadding

class SharePositionActivity : BasicActivity() {

    private lateinit var binding: PositionShareBinding
    private val viewModel: SharePositionViewModel by viewModels()
    /**
     * Assigned only when the map fragment's callback resumes the coroutine in onCreate, so reading
     * it before then throws UninitializedPropertyAccessException.
     */
    private lateinit var googleMap: GoogleMap

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The layout must be set before the coroutine below looks up the map fragment by tag, and
        // before the two Compose views in the binding are given content.
        binding = PositionShareBinding.inflate(layoutInflater).also {
            setContentView(it.root)
        }

        binding.mapCoverView.setContent {

            val state = viewModel.state
            // The activity is captured here so the cancel button can finish it.
            val activity = this

            Box(Modifier.fillMaxSize()) {

                // A scrim 120dp tall that fades from 70% black to transparent, keeping the white
                // top-bar text readable over the map.
                Box(
                    Modifier
                        .align(Alignment.TopCenter)
                        .fillMaxWidth()
                        .height(120.dp)
                        .background(
                            Brush.verticalGradient(
                                listOf(Color.Black.copy(0.7f), Color.Transparent)
                            )
                        )
                )

                // statusBarsPadding pushes this 50dp bar below the status bar, so the buttons are
                // not drawn under it.
                Box(
                    Modifier.align(Alignment.TopCenter).statusBarsPadding()
                        .padding(horizontal = 15.dp)
                        .height(50.dp)
                        .fillMaxWidth()
                ) {
                    Text(
                        stringResource(R.string.cancel),
                        style = TextStyle(color = Color.White, fontSize = 16.sp),
                        modifier = Modifier
                            .align(Alignment.CenterStart)
                            .clickable(
                                interactionSource = null,
                                indication = ripple(bounded = false)
                            ) {
                                // Cancel closes the screen without sending anything.
                                activity.finish()
                            },
                    )
                    Box(
                        Modifier
                            .align(Alignment.CenterEnd)
                            .height(32.dp)
                            .background(Theme.colors.background, RoundedCornerShape(50))
                            .clickable(interactionSource = null, indication = null) { state.isLoading = true }
                            .padding(horizontal = 13.dp),
                        contentAlignment = Alignment.Center
                    ) {
                        Text(
                            stringResource(R.string.share),
                            style = TextStyle(color = Color.White, fontSize = 16.sp),
                        )
                    }
                }


                // The offset lambdas receive the content's full height, so the list enters from
                // just below the bottom edge and leaves the same way, fading as it moves.
                AnimatedVisibility(
                    state.isLoading,
                    Modifier.align(Alignment.BottomCenter),
                    enter = fadeIn() + slideInVertically(initialOffsetY = { it }),
                    exit = fadeOut() + slideOutVertically(targetOffsetY = { it }),
                ) {

                    // This handler is composed only inside the visible list, so while the list is
                    // open, back closes the list instead of leaving the activity.
                    BackHandler(
                        onBack = {
                            state.isLoading = false
                        })

                    MapComposables.renderShareList(
                        list = state.items,
                        onShareToUser = {
                            lifecycleScope.launch {
                                // The post runs in lifecycleScope and is cancelled if the activity
                                // is destroyed first. isLoading is reset right away, without
                                // waiting for the post to finish.
                                SharePositionBus.postPosition(
                                    SharePositionBus.SharePositionMessage(
                                        toUid = it.uid,
                                        name = state.positionDetail.name,
                                        location = viewModel.latLng,
                                        address = state.positionDetail.address
                                    )
                                )
                            }
                            state.isLoading = false
                        },
                        onClickCancel = {
                            state.isLoading = false
                        }
                    )
                }
            }
        }

        // The navigate action passes the same viewModel.latLng that the marker and the camera use.
        binding.bottomView.setContent {
            val detail = viewModel.state.positionDetail
            MapComposables.renderLocationCard(
                name = detail.name,
                address = detail.address,
                onClickNavigate = {
                    MapNavigator.navigate(this, viewModel.latLng)
                }
            )
        }

        // suspendCancellableCoroutine turns the getMapAsync callback into a suspension. The cast
        // throws if no fragment with tag "map" exists.
        lifecycleScope.launch {
            (supportFragmentManager.findFragmentByTag("map") as SupportMapFragment).apply {
                googleMap = suspendCancellableCoroutine {
                    getMapAsync { map -> it.resume(map) }
                }

                setupMap(googleMap)
            }
        }
    }

    @SuppressLint("PotentialBehaviorOverride")
    private fun setupMap(map: GoogleMap) = map.apply {

        uiSettings.apply {
            // The built-in zoom, my-location and toolbar buttons are turned off, so only the
            // overlay's own controls appear.
            isZoomControlsEnabled = false
            isMyLocationButtonEnabled = false
            isMapToolbarEnabled = false
        }

        // 30dp of bottom padding, converted to pixels, moves the map's effective centre up by half
        // that amount, so the marker sits slightly above the true middle of the view.
        setPadding(0, 0, 0, DisplayUtils.dpToPx(30f))

        addMarker(
            MarkerOptions().apply {
                // The marker goes at the same latLng that the camera is centred on below.
                position(viewModel.latLng)
                icon(BitmapDescriptorFactory.fromResource(R.drawable.common_icon_map_move))
            }
        )

        // The camera jumps to street-level zoom 15 on the position without animating.
        moveCamera(
            CameraUpdateFactory.newLatLngZoom(viewModel.latLng, 15f)
        )
    }
}
