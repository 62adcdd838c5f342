/*
 * Shows the chat room's text-mode setting as a Compose panel styled as a bottom sheet. It reads
 * the current filter from the chat room view model shared with the host activity. It writes the
 * user's choice back through changeTextMode, so the change lands in the same state the room screen
 * reads.
 */
package com.km.core.function.chat.ui.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.activityViewModels
import com.km.core.function.chat.ChatRoomViewModel
import dagger.hilt.android.AndroidEntryPoint
import app.media.ui.setDisposeOnDetach
import app.ui.applyBottomSheetStyle

@AndroidEntryPoint
class ChatRoomTextControlDialogFragment : Hilt_ChatRoomTextControlDialogFragment() {

    /**
     * Activity-scoped, so this dialog and the room screen work on one view model instance rather
     * than separate copies.
     */
    private val viewModel by activityViewModels<ChatRoomViewModel>()

    companion object {

        fun newInstance(): ChatRoomTextControlDialogFragment {
            return ChatRoomTextControlDialogFragment()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return ComposeView(inflater.context).apply {
            setDisposeOnDetach()
            setContent {
                val textEffect = viewModel.state.chat.filter
                TextModeSettings(
                    textMode = textEffect,
                    onChangeTextMode = viewModel::changeTextMode
                )
            }
        }
    }

    override fun onStart() {
        super.onStart()
        applyBottomSheetStyle()
    }
}
