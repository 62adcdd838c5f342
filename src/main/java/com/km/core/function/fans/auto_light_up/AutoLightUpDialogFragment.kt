/*
 * Shows a Compose dialog that turns an automatic light-up setting on or off and passes the outcome
 * to the parent fragment's view model. The dialog's own view model supplies the current switch
 * state and applies each change asynchronously. Its callback then writes the result into the
 * parent state. While the composition lives, the parent is kept non-interactive, and interaction
 * is restored on dispose. The dialog must be added as a child of a fragment, because the parent
 * view model comes from requireParentFragment.
 */
package com.km.core.function.fans.auto_light_up

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.DisposableEffect
import androidx.compose.ui.platform.ComposeView
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.viewModels
import app.media.ui.setDisposeOnDetach
import app.ui.applyBottomSheetStyle
import app.ui.setTransparentBackground
import com.km.core.function.fans.WelviLioBenefitPanel
import com.km.core.function.fans.fans_group.WelviLioViewModel
import cyvalia.CyvaLiaViewModel

class AutoLightUpDialogFragment : DialogFragment() {

    /**
     * Scoped to this dialog, so it survives configuration changes but not a new dialog instance.
     */
    private val lightViewModel by viewModels<CyvaLiaViewModel>()
    /**
     * Resolved lazily against the parent fragment; the first access throws IllegalStateException
     * if this dialog has no parent fragment.
     */
    private val parentWelviLioViewModel by viewModels<WelviLioViewModel>(
        ownerProducer = { requireParentFragment() }
    )

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return ComposeView(inflater.context).apply {
            setDisposeOnDetach()
            setContent {
                // The parent panel stays non-interactive while this dialog is shown
                DisposableEffect(Unit) {
                    // The key Unit never changes, so this runs once on entering composition and
                    // its onDispose runs once on leaving.
                    parentWelviLioViewModel.getState().setInteractive(false)
                    onDispose {
                        parentWelviLioViewModel.getState().setInteractive(true)
                    }
                }

                val isOpen = lightViewModel.isOpen()
                WelviLioBenefitPanel.LightUpDialog(
                    isOn = isOpen,
                    onChange = { checked ->
                        lightViewModel.setAutoLight(checked) { success ->
                            parentWelviLioViewModel.getState().setAutoLight(success)
                        }
                    },
                    onClose = { dismissAllowingStateLoss() }
                )
            }
        }
    }

    override fun onStart() {
        super.onStart()
        // Styling is done in onStart, once the dialog and its window have been created.
        setTransparentBackground()
        applyBottomSheetStyle()
    }

    companion object {
        fun newInstance(isOpen: Boolean, cid: Int): AutoLightUpDialogFragment {
            return AutoLightUpDialogFragment().apply {
                // Stored as fragment arguments so the values are kept when the system recreates
                // the fragment.
                arguments = bundleOf(
                    "isOpen" to isOpen,
                    "cid" to cid
                )
            }
        }
    }
}
