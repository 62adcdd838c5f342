/*
 * Shows a dialog whose Compose content is the fans benefit panel, drawn from the view model's fans
 * state. The factory puts the rid and lit-up flag into the arguments and sets the button callback.
 * A button click that carries a gift logs a tracking event, passes the gift to the callback and
 * closes the dialog. Description and rank clicks open a web page and a member list.
 */
package com.km.core.function.fans.enterance

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.platform.ComposeView
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.viewModels
import com.km.core.function.fans.WelviLioBenefitPanel
import com.km.core.function.fans.WelviLioBenefitPanel.EnterGiftBean
import app.config.GlobalConfig
import app.fans.CyvaLiaViewModel
import app.report.SensorsTracker
import app.media.ui.setDisposeOnDetach
import app.navigation.navTo
import app.navigation.openWebPage
import app.ui.applyBottomSheetStyle
import app.ui.setTransparentBackground

class WelviLioEntranceDialogFragment : DialogFragment() {

    companion object {
        fun newInstance(
            rid: Int,
            lightUp: Boolean, /*是否已点亮*/
            onClickButton: (EnterGiftBean) -> Unit,
        ): WelviLioEntranceDialogFragment {
            return WelviLioEntranceDialogFragment().apply {
                arguments = bundleOf("rid" to rid, "lightUp" to lightUp)
                // The callback is not stored in the arguments, so a fragment the system recreates
                // keeps the no-op default.
                clickListener = onClickButton
            }
        }

        /**
         * Default listener that ignores the gift, so a click works even without a callback.
         */
        private val consumeClick = { it: EnterGiftBean -> }
    }

    private val viewModel by viewModels<CyvaLiaViewModel>()
    private var clickListener by mutableStateOf(consumeClick)

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = ComposeView(inflater.context).apply {
        setDisposeOnDetach()
        setContent {
            // A button click whose state has no gift does nothing: it logs no event, calls no
            // callback and leaves the dialog open.
            WelviLioBenefitPanel.instance.benefitScreen(
                state = viewModel.fansState,
                onClickButton = { state ->
                    state.gift?.let { gift ->
                        SensorsTracker.trackEvent(
                            "join_fans_club_action", mapOf(
                                "toUid" to viewModel.rid,
                                "joinCyvaLiaAction" to if (state.isLightUp) 2 else 1,
                            )
                        )
                        // The callback runs before dismissal. The state-loss variant does not
                        // throw when state was already saved.
                        clickListener(gift)
                        dismissAllowingStateLoss()
                    }
                },
                onClickDesc = {
                    requireContext().openWebPage(GlobalConfig.fansDescUrl, true) {
                        it.putDialogWeb()
                    }
                },
                onClickRank = {
                    navTo("/welviLio/fans_group_member") {
                        withInt("rid", viewModel.rid)
                    }
                },
            )
        }
    }

    override fun onStart() {
        super.onStart()
        // Styling is applied in onStart, when the dialog is shown, and again on each restart.
        setTransparentBackground()
        applyBottomSheetStyle()
    }
}
