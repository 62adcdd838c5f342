/*
 * Shows a bottom-sheet dialog that lists passed-by users, drawn with Compose inside a fragment. A
 * fragment-scoped PassByViewModel supplies the list state and reloads it. The activity-scoped
 * MakeFriendViewModel2 supplies a flag for whether the map service is open. That flag is provided
 * to the screen through flagState and decides what avatar and chat taps do: when it is true they
 * open the user page or a chat, and otherwise they show the open-map-service dialog. Each tap is
 * first logged through MapTracker with the flag, the list type and the button type.
 */
package com.km.core.function.map.makefriend.dialog.pass_by

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.ComposeView
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import com.google.android.gms.maps.model.LatLng
import com.km.core.function.map.makefriend.MakeFriendViewModel2
import com.km.core.function.map.makefriend.MapTracker
import com.km.core.function.map.makefriend.MapTracker.MapListType
import com.km.core.function.map.makefriend.MapTracker.MapSubSource
import com.km.core.function.map.makefriend.MapTracker.UserButtonType
import com.km.core.function.map.makefriend.open_service.OpenMapServiceDialogFragment
import app.media.ui.ProvideFixedDensity
import app.media.ui.setDisposeOnDetach
import app.ui.applyBottomSheetStyle
import app.navigation.openC2Chat
import app.navigation.openUserPage
import app.passby.flagState
import app.passby.PassByScreen
import app.passby.PassByViewModel
import app.design.ThemedContent

class PassByDialogFragment : DialogFragment() {

    companion object {
        fun newInstance(
            latLng: LatLng
        ): PassByDialogFragment =
            PassByDialogFragment().apply {
                // The LatLng is stored under the key "location" in the arguments bundle, which the
                // system restores when it re-creates the fragment, unlike constructor parameters.
                arguments = bundleOf(
                    "location" to latLng
                )
            }
    }

    /**
     * This model is scoped to this dialog, so the list state is dropped when the dialog goes away,
     * while the map model is shared with the host activity.
     */
    private val passByViewModel: PassByViewModel by viewModels()
    private val mapViewModel: MakeFriendViewModel2 by activityViewModels()

    /**
     * Always returns PASS_BY; both click handlers pass this to the tracker.
     */
    private fun resolvePassByType(): MapListType {
        return MapListType.PASS_BY
    }

    // Asks the user to open the map service before interacting with other users.
    private fun showOpenMapService() {
        // Shown on the activity's fragment manager rather than as a child of this dialog, so it is
        // not removed along with this dialog.
        OpenMapServiceDialogFragment
            .newInstance(MapSubSource.PASS_BY_USER)
            .show(requireActivity().supportFragmentManager, "OpenMapServiceDialogFragment")
    }

    override fun onStart() {
        super.onStart()
        // Called after super.onStart, which shows the dialog, so the dialog's window exists by
        // this point.
        applyBottomSheetStyle(0f)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = ComposeView(inflater.context).apply {
        setDisposeOnDetach()
        setContent {
            ThemedContent {
                ProvideFixedDensity {
                    // True once the map service is open (its end time is known).
                    val isOpenService by remember {
                        // Wrapping this in remember keeps one derived state across recompositions,
                        // so readers update only when the derived flag changes.
                        derivedStateOf {
                            mapViewModel.uiState.timeSet
                        }
                    }
                    // Lets composables inside PassByScreen read the flag without it being passed
                    // down as a parameter.
                    CompositionLocalProvider(
                        flagState provides isOpenService
                    ) {
                        val state = passByViewModel.state
                        PassByScreen(
                            state = state,
                            onRefresh = { passByViewModel.loadUsers() },
                            onItemClick = { user ->
                                MapTracker.logClickMapListUser(
                                    isOpenService,
                                    resolvePassByType(),
                                    UserButtonType.AVATAR
                                )
                                if (isOpenService)
                                    requireContext().openUserPage(user.uid)
                                else {
                                    // Both tap handlers share this fallback, so when the flag is
                                    // false neither the user page nor the chat opens.
                                    showOpenMapService()
                                }
                            },
                            onActionClick = { user ->
                                MapTracker.logClickMapListUser(
                                    isOpenService,
                                    resolvePassByType(),
                                    UserButtonType.CHAT
                                )
                                if (isOpenService)
                                    requireContext().openC2Chat(user.uid)
                                else {
                                    showOpenMapService()
                                }
                            },
                            onClose = { dismissAllowingStateLoss() }
                        )
                    }
                }
            }
        }
    }
}
