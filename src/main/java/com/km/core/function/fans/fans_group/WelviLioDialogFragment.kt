/*
 * Bottom-sheet dialog that shows the fan group benefit panel and wires its actions to the member
 * page, the auto light-up dialog and dismissal. newInstance puts the room id into the arguments
 * bundle. It also stores the TaskListener in a Compose state field. Because the listener is not in
 * the bundle, a fragment recreated by the system starts again with the no-op listener.
 */
package com.km.core.function.fans.fans_group

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.viewModels
import com.km.core.function.fans.WelviLioBenefitPanel
import com.km.core.function.fans.auto_light_up.AutoLightUpDialogFragment
import app.media.ui.setDisposeOnDetach
import app.navigation.openPage
import app.ui.applyBottomSheetStyle
import app.ui.setTransparentBackground

class WelviLioDialogFragment : DialogFragment() {
    private val viewModel: WelviLioViewModel by viewModels()
    /**
     * Held in mutableStateOf so that the sheet recomposes with whichever listener is assigned.
     */
    private var welviLioInterface by mutableStateOf(WelviLioBenefitPanel.noOpListener())
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        return ComposeView(inflater.context).apply {
            setDisposeOnDetach()
            setContent {

                // The state is read from the view model each time this content composes, and the
                // auto light-up action reads it again when clicked.
                val state = viewModel.getState()
                WelviLioBenefitPanel.BenefitSheet(
                    state = state,
                    listener = welviLioInterface,
                    onToGroupInfo = { rid ->
                        openPage("/welviLio/fans_group_member") {
                            // The member page receives the view model's groupId as its "rid"
                            // extra.
                            it.withInt("rid", viewModel.groupId)
                        }
                    },
                    openAutoLightUp = {
                        AutoLightUpDialogFragment.newInstance(viewModel.getState().autoLight, viewModel.groupId)
                            .show(childFragmentManager, "AutoLightUpDialogFragment")
                    },
                    close = { dismissAllowingStateLoss() }
                )
            }
        }
    }

    override fun onStart() {
        super.onStart()
        applyBottomSheetStyle()
        setTransparentBackground()
    }

    companion object {
        fun newInstance(rid: Int, welviLioInterface: WelviLioBenefitPanel.TaskListener): WelviLioDialogFragment {
            return WelviLioDialogFragment().apply {
                arguments = Bundle().apply { putInt("rid", rid) }
                // This assignment happens before the fragment is shown, so the first composition
                // already uses the caller's listener.
                this.welviLioInterface = welviLioInterface
            }
        }
    }
}
