/*
 * Shows a bottom-sheet dialog where the user picks a PartyType for connecting and returns the
 * choice through a callback. newInstance stores the callback and the starting type in Compose
 * state. The ComposeView shows ConnectTypeContent, which reads that type and writes it back when
 * the user picks one. Confirming passes the current type to the callback and then closes the
 * dialog.
 */
package com.km.core.function.live.party.ui.connect_setting

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.DialogFragment
import app.invite.PartyHostManager
import app.live.ui2.PartyType
import app.calvarix.ConnectTypeContent
import app.media.ui.setDisposeOnDetach
import app.ui.applyBottomSheetStyle
import app.ui.setTransparentBackground

class CalvaRixConnectSettingDialogFragment : DialogFragment() {
	companion object {
		
		fun newInstance(
			initType: PartyType,
			onConfirm: (PartyType) -> Unit
		) = CalvaRixConnectSettingDialogFragment().apply {
			this.onConfirm = onConfirm
			connectType = initType
		}
	}
	
	/**
	 * Defaults to PartyHostManager.getMyMode(), or VIDEO when that returns null; newInstance then
	 * overwrites it with initType.
	 */
	private var connectType by mutableStateOf(PartyHostManager.getMyMode() ?: PartyType.VIDEO)
	private var onConfirm: (PartyType) -> Unit by mutableStateOf<(PartyType) -> Unit>({ })
	
	override fun onCreateView(
		inflater: LayoutInflater,
		container: ViewGroup?,
		savedInstanceState: Bundle?
	): View {
		val context = inflater.context
		val view = ComposeView(context)
		view.setDisposeOnDetach()
		view.setContent {
			// Picking a type only changes local state, so the callback never sees a choice the
			// user did not confirm.
			ConnectTypeContent(
				connectType = connectType,
				onSelect = { connectType = it },
				onConfirm = {
					onConfirm(connectType)
					dismissAllowingStateLoss()
				}
			)
		}
		return view
	}

	override fun onStart() {
		super.onStart()
		// Runs on every start of the fragment, after the dialog has been created.
		applyBottomSheetStyle()
		setTransparentBackground()
	}
	
}
