/*
 * Shows a full-screen, translucent Compose dialog that searches for people around the location
 * selected on the map. Map state comes from the activity-scoped MakeFriendViewModel2. Searching
 * and filtering go through the fragment-scoped FindPeopleViewModel. When the view is created, the
 * search text is filled from the selected address, or else from a place lookup at the selected
 * coordinates, and the location is then passed to the view model. Taps on a user are logged, then
 * open the profile or chat, or the map-service dialog when isServiceEnabled is false. The dialog
 * closes itself when the view model emits an EmptyCallback event.
 */
package com.km.core.function.map.find_people

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import app.design.ThemedContent
import app.media.ui.ProvideFixedDensity
import app.navigation.openC2Chat
import app.navigation.openUserPageDefaults
import app.passby.flagState
import app.places.PlaceSearcher
import app.ui.stub.EmptyCallback
import app.util.StatusBarUtils
import com.km.core.R
import com.km.core.function.map.makefriend.MakeFriendViewModel2
import com.km.core.function.map.makefriend.MapTracker
import com.km.core.function.map.makefriend.open_service.OpenMapServiceDialogFragment
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.launch

class FindPeopleOnMapDialogFragment : DialogFragment() {

    /**
     * Scoped to this fragment, so the list state is dropped when the dialog goes away; the map
     * view model is shared with the activity so the map screen's selection can be read here.
     */
    private val findPeopleViewModel: FindPeopleViewModel by viewModels()
    private val mapViewModel: MakeFriendViewModel2 by activityViewModels()

    private val sourceType: MapTracker.MapListType = MapTracker.MapListType.FIND_PEOPLE_ON_MAP
    /**
     * Held as Compose state, so writing it, including the later asynchronous write from
     * prefillSearchQuery, recomposes the screen through the emptyText local.
     */
    private var searchQuery by mutableStateOf("")

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setStyle(DialogFragment.STYLE_NORMAL, android.R.style.Theme_Translucent_NoTitleBar)

        // Collection starts in onCreate on the fragment's lifecycleScope. Dismissing with state
        // loss allowed means an event that arrives after the state has been saved does not throw.
        lifecycleScope.launch {
            findPeopleViewModel
                .events
                .filterIsInstance<EmptyCallback>()
                .collect { this@FindPeopleOnMapDialogFragment.dismissAllowingStateLoss() }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // Read once here. The click handlers below keep this value, so a later change to
        // uiState.timeSet reaches them only when the view is created again.
        val isServiceEnabled = mapViewModel.uiState.timeSet

        return ComposeView(inflater.context).apply {
            setContent {
                ThemedContent {
                    ProvideFixedDensity {
                        CompositionLocalProvider(
                            emptyText provides searchQuery,
                            flagState provides mapViewModel.uiState.timeSet,
                        ) {
                            FindPeopleScreen(
                                state = findPeopleViewModel.state,
                                onBack = this@FindPeopleOnMapDialogFragment::dismissAllowingStateLoss,
                                onFilterSelected = {
                                    it.selected = !it.selected
                                    findPeopleViewModel.searchCurrentQuery()
                                },
                                onQueryChange = { findPeopleViewModel.search(it) },
                                onUserClick = {
                                    MapTracker.logClickMapListUser(
                                        isMapSub = isServiceEnabled,
                                        listType = sourceType,
                                        userButtonType = MapTracker.UserButtonType.AVATAR,
                                    )
                                    if (isServiceEnabled) {
                                        requireContext().openUserPageDefaults(it.uid)
                                    } else {
                                        this@FindPeopleOnMapDialogFragment.onOpenMapServiceRequested()
                                    }
                                },
                                onCommentClick = {
                                    MapTracker.logClickMapListUser(
                                        isMapSub = isServiceEnabled,
                                        listType = sourceType,
                                        userButtonType = MapTracker.UserButtonType.CHAT,
                                    )
                                    if (isServiceEnabled) {
                                        requireContext().openC2Chat(it.uid)
                                    } else {
                                        this@FindPeopleOnMapDialogFragment.onOpenMapServiceRequested()
                                    }
                                }
                            )
                        }
                    }
                }
            }
        }

    }

    override fun onStart() {
        super.onStart()

        // Done in onStart because the dialog and its window exist by then. The non-null assertion
        // requires the dialog to have a window.
        requireDialog().window!!.apply {
            StatusBarUtils.setLightStatusBar(this, false)
            setWindowAnimations(R.style.popEnd_animation_100)
            setNavigationBarColor(resources.getColor(R.color.transparent, null))
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Set before prefillSearchQuery runs, so the place lookup happens only when there is no
        // address; for example, a null selectedAddress gives "" and starts the lookup.
        searchQuery = mapViewModel.uiState.selectedAddress?.address.orEmpty()
        prefillSearchQuery()
        // Passes the selected LatLng as it is, which may be null.
        findPeopleViewModel.setLocation(mapViewModel.uiState.selectedLatLng)
    }

    // Without a known address, use the name of the first place found at the current position
    private fun prefillSearchQuery() {
        val latLng = mapViewModel.uiState.selectedLatLng ?: return
        if (searchQuery.isEmpty()) {
            lifecycleScope.launch {
                // Assigned when the lookup completes. A null result, an empty list or a missing
                // displayName all leave the query as "".
                searchQuery = PlaceSearcher.findPlaces(latLng.latitude, latLng.longitude)
                    ?.firstOrNull()
                    ?.displayName
                    .orEmpty()
            }
        }
    }

    private fun onOpenMapServiceRequested() {
        // Shown on the activity's fragment manager, so the service dialog is not a child of this
        // dialog.
        OpenMapServiceDialogFragment
            .newInstance(MapTracker.MapSubSource.FIND_PEOPLE_ON_MAP)
            .show(requireActivity().supportFragmentManager, "OpenMapServiceDialogFragment")
    }

    companion object {
        fun createInstance() = FindPeopleOnMapDialogFragment()
    }
}
