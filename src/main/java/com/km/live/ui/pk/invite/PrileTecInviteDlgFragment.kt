/*
 * Shows a PK invite dialog whose content is the Compose invite screen, and keeps it in step with
 * match and room state. Dismissing the screen closes the dialog and opens the mode picker if no
 * invite list user is selected. Two coroutines run while the fragment's lifecycle lasts: one
 * closes the dialog once the match state turns non-null, the other clears a user's loading mark
 * when that user declines.
 */
package com.km.live.ui.pk.invite

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelLazy
import androidx.lifecycle.lifecycleScope
import app.live.pk.PkMatchManager
import app.media.ui.setDisposeOnDetach
import app.room.event.PkDeclineInviteEvent
import com.km.live.ui.pk.mode.PrileTecModeDlgFragment
import com.km.live.ui.room.RoomViewModel
import com.km.live.ui.room.ViewModelFactoryProvider
import com.km.live.ui.room.ViewModelStoreProvider
import kotlinx.coroutines.flow.drop
import invite.pkInviteScreen
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

class PrileTecInviteDlgFragment : Hilt_PrileTecInviteDlgFragment() {

    companion object {
        fun newInstance(): PrileTecInviteDlgFragment {
            return PrileTecInviteDlgFragment()
        }
    }

    private val viewModel by viewModels<PrileTecInviteViewModel>()

    /**
     * Resolved through ViewModelStoreProvider and ViewModelFactoryProvider rather than this
     * fragment's own store, so it is whatever RoomViewModel instance those providers hold, not one
     * scoped to this dialog.
     */
    private val roomViewModel by ViewModelLazy(
        RoomViewModel::class,
        ViewModelStoreProvider,
        ViewModelFactoryProvider
    )

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return ComposeView(inflater.context).apply {
            setDisposeOnDetach()
            setContent {
                pkInviteScreen(
                    onDismiss = {
                        dismissAllowingStateLoss()
                        // Fall back to the mode picker when no invite is selected
                        if (!viewModel.inviteList.users.any { it.selected }) {
                            PrileTecModeDlgFragment()
                                .show(parentFragmentManager, "PrileTecModeDlgFragment")
                        }
                    },
                )
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        lifecycleScope.launch {
            PkMatchManager
                .stateFlow
                .drop(1)
                .map { state -> state != null }
                .collect { active ->
                    if (active) {
                        dismissAllowingStateLoss()
                    }
                }
        }

        lifecycleScope.launch {
            roomViewModel.events.collect { event ->
                if (event is PkDeclineInviteEvent) {
                    // A decline event without a uid is ignored, and collection goes on for later
                    // events.
                    val uid = event.roomPkDeclineInvite.uid ?: return@collect
                    viewModel.clearUserLoading(uid)
                }
            }
        }
    }

}
