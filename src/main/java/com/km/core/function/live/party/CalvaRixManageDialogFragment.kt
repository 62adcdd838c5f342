/*
 * Shows the party management panel as a transparent bottom-sheet dialog whose Compose content is
 * driven by CalvaRixViewModel. onCreateView builds a ComposeView and wires each panel callback to
 * a view-model method, turning tab indices back into actions with fromIndex. Opening a user posts
 * a user card event from the view's context. newInstance picks the starting action and stores it
 * in the arguments as an index under initIndex.
 */
package com.km.core.function.live.party

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.viewModels
import app.invite.InviteAction
import app.invite.PartyHostManager
import app.invite.PartyPanel
import app.live2.postUserCardEvent
import app.media.ui.setDisposeOnDetach
import app.ui.applyBottomSheetStyle
import app.ui.setTransparentBackground

/**
 * 面板管理弹窗
 *
 */
class CalvaRixManageDialogFragment : DialogFragment() {

    /**
     * Scoped to this fragment, so the view model survives configuration changes but is cleared
     * once the fragment is finally destroyed.
     */
    private val viewModel by viewModels<CalvaRixViewModel>()
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = ComposeView(inflater.context)
        view.setDisposeOnDetach()
        view.setContent {
            // The panel reports tab changes as indices. fromIndex turns them back into actions,
            // matching how initIndex is written below.
            PartyPanel.renderPartyContent(
                model = viewModel.inviteViewModel,
                onLoadMore = viewModel::loadMore,
                onInviteParty = viewModel::markUser,
                onPartyApplySwitch = viewModel::openConnection,
                onReplyApplyParty = viewModel::handleApply,
                onChangeAction = { index ->
                    viewModel.selectAction(CalvaRixViewModel.fromIndex(index))
                },
                onOpenUser = { userId ->
                    view.context?.postUserCardEvent(userId)
                }
            )
        }
        return view
    }

    override fun onStart() {
        super.onStart()
        setTransparentBackground()
        applyBottomSheetStyle()
    }

    companion object {
        fun newInstance(
            initType: InviteAction = if (PartyHostManager.stateHolder.position > 0) {
                InviteAction.Apply
            } else {
                InviteAction.Invite
            }
        ): CalvaRixManageDialogFragment {
            val view = CalvaRixManageDialogFragment()
            // Stored as an index through the same toIndex/fromIndex pair, so the stored value must stay
            // consistent with the tab mapping.
            view.arguments = bundleOf("initIndex" to CalvaRixViewModel.toIndex(initType))
            return view

        }
    }
}
