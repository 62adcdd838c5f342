/*
 * Shows a bottom-sheet dialog with a Compose toggle seeded from the "isOpen" argument. Confirming
 * the toggle either updates friend status through the activity-scoped view model and dismisses,
 * or, when uiState.timeSet is false, opens the map service dialog instead. Build it through
 * newInstance so the argument exists.
 */
package com.km.core.function.map.makefriend.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.ComposeView
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.activityViewModels
import app.media.ui.setDisposeOnDetach
import app.ui.applyBottomSheetStyle
import app.ui.setCanceledOnTouchOutside
import com.km.core.function.map.makefriend.MakeFriendViewModel2
import com.km.core.function.map.makefriend.MapTracker
import com.km.core.function.map.makefriend.open_service.OpenMapServiceDialogFragment
import profile.avatar.AvatarMapToggle

class ShowMapAvatarDialogFragment : DialogFragment() {

    /**
     * Scoped to the host activity, so the status update is seen by every fragment sharing that
     * view model.
     */
    private val viewModel: MakeFriendViewModel2 by activityViewModels()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val isOpen = requireArguments().getBoolean("isOpen")

        return ComposeView(inflater.context).apply {
            setDisposeOnDetach()

            setContent {
                // Keyed on the fragment instance so recompositions reuse the same callback.
                val onToggle: (Boolean) -> Unit = remember(this@ShowMapAvatarDialogFragment) { { open ->
                    if (viewModel.uiState.timeSet) {
                        // Sends the negated choice: confirming open=true passes false.
                        viewModel.updateFriendStatus(!open)
                        dismissAllowingStateLoss()
                    } else {
                        // This dialog stays open while the service dialog shows.
                        OpenMapServiceDialogFragment.newInstance(MapTracker.MapSubSource.HIDDEN_AVATAR)
                            .showNow(parentFragmentManager, "OpenMapServiceDialogFragment")
                    }
                } }
                AvatarMapToggle(initialOpen = isOpen, onConfirm = onToggle)
            }
        }
    }

    override fun onStart() {
        super.onStart()
        // Applied in onStart, once the dialog window exists; zero means no background dimming.
        applyBottomSheetStyle(dimAmount = 0f)
        isCancelable = true
        setCanceledOnTouchOutside(true)
    }

    companion object {
        fun newInstance(isOpen: Boolean): ShowMapAvatarDialogFragment {
            return ShowMapAvatarDialogFragment().apply {
                arguments = bundleOf("isOpen" to isOpen)
            }
        }
    }
}
