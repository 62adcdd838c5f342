/*
 * Shows a bottom-sheet dialog for choosing a party mode and an auto-apply flag, and returns both
 * together through one callback. Both values live in Compose state, start as VIDEO and true, and
 * change through modeSelector's handlers. Confirming reads both values, passes them to the
 * callback and then closes the dialog. newInstance sets only the callback, so there is no way to
 * choose the starting mode.
 */
package com.km.core.function.live.party.ui.mode_setting

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.DialogFragment
import app.live.ui2.PartyType
import app.calvarix.modeSelector
import app.media.ui.setDisposeOnDetach
import app.ui.applyBottomSheetStyle
import app.ui.setTransparentBackground

class CalvaRixApplyModeSettingDialogFragment : DialogFragment() {
	
	companion object {
		
		fun newInstance(
			onConfirm: (PartyType, Boolean) -> Unit,
		) = CalvaRixApplyModeSettingDialogFragment().apply {
			this.onConfirm = onConfirm
		}
		
	}
	
	/**
	 * The no-op default means a confirm does nothing if newInstance never set a callback.
	 */
	private var onConfirm: (PartyType, Boolean) -> Unit by mutableStateOf<(PartyType, Boolean) -> Unit>({ _, _ -> })

	private var autoApply by mutableStateOf(true)
	private var mode by mutableStateOf(PartyType.VIDEO)
	
	override fun onCreateView(
		inflater: LayoutInflater,
		container: ViewGroup?,
		savedInstanceState: Bundle?
	): View {
		val context = inflater.context
		val view = ComposeView(context)
		view.setDisposeOnDetach()
		view.setContent {
			// The callback runs before dismissAllowingStateLoss, so it still fires even when the
			// dialog is closed after state has been saved.
			modeSelector(
				selected = mode,
				autoApply = autoApply,
				onModeSelect = { mode = it },
				onAutoApplySelect = { autoApply = it },
				onConfirm = {
					onConfirm(mode, autoApply)
					dismissAllowingStateLoss()
				}
			)
		}
		return view
	}
	
	override fun onStart() {
		super.onStart()
		applyBottomSheetStyle()
		setTransparentBackground()
	}
	
}
