package com.km.core.function.chat.ui.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.activityViewModels
import com.km.core.function.chat.ChatRoomViewModel
import dagger.hilt.android.AndroidEntryPoint
import app.liveroom.LiveRoomController
import theme.disposeOnDetach
import lifecycle2.setDialogDefaults

@AndroidEntryPoint
class ChatRoomTextControlDialogFragment : Hilt_ChatRoomTextControlDialogFragment() {

    /**
     * Scoped to the activity, so this dialog reads the same ChatRoomViewModel instance as the
     * hosting activity.
     */
    private val viewModel by activityViewModels<ChatRoomViewModel>()

    companion object {

        // No arguments are needed because the text mode shown comes from the activity-scoped view
        // model.
        fun newInstance(): ChatRoomTextControlDialogFragment {
            return ChatRoomTextControlDialogFragment()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return ComposeView(inflater.context).apply {
            disposeOnDetach()
            setContent {
                val textEffect = viewModel.stateTextControlEffect.state.textMode
                TextModeSettings(
                    textEffect = textEffect,
                    onTextControlItemClicked = LiveRoomController::changeTextMode
                )
            }
        }
    }

    override fun onStart() {
        super.onStart()
        setDialogDefaults()
    }
}
