package com.km.core.function.chat.ui.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.viewModels
import com.km.core.function.chat.viewmodel.ChatRoomTotalRankViewModel
import dagger.hilt.android.AndroidEntryPoint
import app.chat.rank.ChatRoomRankScreen
import app.media.ui.ProvideFixedDensity

@AndroidEntryPoint
class ChatRoomAnchorRankDlgFragment : Hilt_ChatRoomAnchorRankDlgFragment() {

    /**
     * Scoped to this fragment, so each rank dialog gets its own ChatRoomTotalRankViewModel instead
     * of sharing the activity's.
     */
    private val viewModel by viewModels<ChatRoomTotalRankViewModel>()

    companion object {
        fun newInstance(roomId: Int): ChatRoomAnchorRankDlgFragment {
            return ChatRoomAnchorRankDlgFragment().apply {
                val args = Bundle().apply {
                    // The room id goes into the arguments bundle rather than a constructor
                    // parameter because the system recreates fragments with the no-arg constructor
                    // and restores only the arguments.
                    putInt("extra_talk_room_room_id", roomId)
                }
                arguments = args
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return ComposeView(inflater.context).apply {
            setContent {
                ProvideFixedDensity {
                    ChatRoomRankScreen.renderRankScreen(
                        viewModel = viewModel,
                        onRoomClicked = {},
                        onProfileClick = {},
                    )
                }
            }
        }
    }
}
