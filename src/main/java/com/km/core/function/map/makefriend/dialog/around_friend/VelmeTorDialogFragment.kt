/*
 * Shows a dialog whose Compose content is a VelmeTor list panel, driven by a dialog-scoped list
 * view model and by a service flag read from the activity-scoped MakeFriendViewModel2. newInstance
 * must be used to create it, because it fills in both the location argument and the navigate
 * callback. Item and avatar clicks are logged through MapTracker. With the flag off, both kinds of
 * click open the map-service dialog. With it on, an item click hands the entry to the callback and
 * closes this dialog, and an avatar click opens that user's page.
 */
package com.km.core.function.map.makefriend.dialog.around_friend

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.platform.ComposeView
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import app.velmetor.VelmeTor
import app.velmetor.VelmeTorListViewModel
import app.velmetor.showVelmeTorPanel
import app.design.ThemedContent
import app.media.ui.ProvideFixedDensity
import app.media.ui.setDisposeOnDetach
import app.navigation.openUserPageDefaults
import app.passby.flagState
import app.ui.applyBottomSheetStyle
import com.google.android.gms.maps.model.LatLng
import com.km.core.function.map.makefriend.MakeFriendViewModel2
import com.km.core.function.map.makefriend.MapTracker
import com.km.core.function.map.makefriend.MapTracker.MapListType
import com.km.core.function.map.makefriend.MapTracker.MapSubSource
import com.km.core.function.map.makefriend.MapTracker.UserButtonType
import com.km.core.function.map.makefriend.open_service.OpenMapServiceDialogFragment

class VelmeTorDialogFragment : DialogFragment() {

    companion object {
        fun newInstance(
            latLng: LatLng,
            onClickNavigate: (VelmeTor) -> Unit,
        ): VelmeTorDialogFragment {
            val fragment = VelmeTorDialogFragment()
            // The LatLng goes into the arguments bundle under the "location" key, so it is kept
            // when the system recreates the fragment.
            fragment.arguments = bundleOf("location" to latLng)
            fragment.onNavigate = onClickNavigate
            return fragment
        }
    }

    /**
     * This is a plain field, not a bundle entry, so a fragment recreated by the system has it
     * null, and the safe call in the item-click handler then does nothing.
     */
    private var onNavigate: ((VelmeTor) -> Unit)? = null

    /**
     * This constant source is passed to MapTracker by both click handlers.
     */
    private fun getVelmeTorSource(): MapListType = MapListType.AROUND_FRIEND

    /**
     * Scoped to the hosting activity, so this dialog reads the same UI state as the map screen,
     * while the list view model below lives only as long as this dialog.
     */
    private val friendViewModel: MakeFriendViewModel2 by activityViewModels()

    private val aroundViewModel: VelmeTorListViewModel by viewModels()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The flag is read once, when the view is created, and both click lambdas capture that
        // value, so later changes to timeSet do not reach this panel until the view is built
        // again.
        val aroundEnabled = friendViewModel.uiState.timeSet
        return ComposeView(inflater.context).apply {
            setDisposeOnDetach()
            setContent {
                ThemedContent {
                    ProvideFixedDensity {
                        // flagState exposes the flag to the panel's composables without passing it
                        // as a parameter.
                        CompositionLocalProvider(
                            flagState provides aroundEnabled
                        ) {
                            val state = aroundViewModel.state
                            // Without the map service enabled, clicks prompt the user to open it instead.
                            val onVelmeTorClicked: (VelmeTor) -> Unit = {
                                MapTracker.logClickMapListUser(
                                    aroundEnabled, getVelmeTorSource(), UserButtonType.NAVIGATE
                                )
                                if (!aroundEnabled) {
                                    showOpenMapServiceDialog()
                                } else {
                                    onNavigate?.invoke(it)
                                    // Dismissing with state loss allowed keeps the close from
                                    // failing if the activity has already saved its state.
                                    dismissAllowingStateLoss()
                                }
                            }
                            val onVelmeTorAvatarClicked: (VelmeTor) -> Unit = {
                                MapTracker.logClickMapListUser(
                                    aroundEnabled, getVelmeTorSource(), UserButtonType.AVATAR
                                )
                                if (!aroundEnabled) {
                                    showOpenMapServiceDialog()
                                } else {
                                    // Opens the profile of the clicked entry by its uid.
                                    requireContext().openUserPageDefaults(it.uid)
                                }
                            }
                            val onClickClose: () -> Unit = { dismissAllowingStateLoss() }
                            showVelmeTorPanel(
                                state = state,
                                onItemClick = onVelmeTorClicked,
                                onAvatarClick = onVelmeTorAvatarClicked,
                                onClose = onClickClose
                            )
                        }
                    }
                }
            }
        }
    }

    override fun onStart() {
        super.onStart()
        // The style call sits in onStart, which runs after the dialog has been created.
        applyBottomSheetStyle(0f)
    }

    private fun showOpenMapServiceDialog() {
        // The prompt is added to the activity's fragment manager, so it is managed there rather
        // than as a child of this dialog.
        OpenMapServiceDialogFragment.newInstance(
            source = MapSubSource.AROUND_FRIEND
        ).show(
            requireActivity().supportFragmentManager,
            "OpenMapServiceDialogFragment"
        )
    }
}
