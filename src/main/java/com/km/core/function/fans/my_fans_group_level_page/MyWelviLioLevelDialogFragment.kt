/*
 * Bottom-sheet dialog for the user's fans group level: onCreateView returns a ComposeView that
 * renders the level panel from the view model's uiState, with the close callback dismissing the
 * dialog. onStart, which runs after the dialog exists, then applies the transparent background and
 * bottom-sheet styling.
 */
package com.km.core.function.fans.my_fans_group_level_page

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.viewModels
import com.km.core.function.fans.WelviLioBenefitPanel
import app.media.ui.setDisposeOnDetach
import app.ui.applyBottomSheetStyle
import app.ui.setTransparentBackground
import app.fans.viewmodel2.CyvaLiaViewModel

/**
 * 我的粉丝团等级弹窗
 */
class MyWelviLioLevelDialogFragment: DialogFragment() {
    private val viewModel by viewModels<CyvaLiaViewModel>()
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = ComposeView(inflater.context)
        view.setDisposeOnDetach()
        view.setContent {
            WelviLioBenefitPanel.drawMyLevelPanel(
                reloadData = viewModel.uiState,
                onRequestClose = {
                    dismissAllowingStateLoss()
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
        /**
         * Passes cid through the arguments bundle, which the framework restores when the fragment
         * is recreated.
         */
        fun newInstance(cid: Int): MyWelviLioLevelDialogFragment {
            val args = bundleOf(
                "cid" to cid
            )
            return MyWelviLioLevelDialogFragment().apply {
                arguments = args
            }
        }
    }
}
