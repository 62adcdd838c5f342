/*
 * Shows a room's anchors ranked by rainbow (charm) as a Compose screen with day, week and month
 * pages. Callers build it with newInstance, which stores the room id in the fragment arguments.
 * The screen reads the view model's rainbow states and sends bottom-reached, retry and page-change
 * events back to the same view model.
 */
package com.km.core.function.chat.ui.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.viewModels
import com.km.core.function.chat.viewmodel.ChatRoomTotalRankViewModel
import dagger.hilt.android.AndroidEntryPoint
import app.chat.rank.ChatRoomTotalRankScreen
import app.media.ui.ProvideFixedDensity

@AndroidEntryPoint
class ChatRoomAnchorRankDlgFragment : Hilt_ChatRoomAnchorRankDlgFragment() {

    /**
     * Scoped to this fragment rather than the activity, so each opened ranking dialog keeps its
     * own ranking state.
     */
    private val viewModel by viewModels<ChatRoomTotalRankViewModel>()

    companion object {
        fun newInstance(roomId: Int): ChatRoomAnchorRankDlgFragment {
            return ChatRoomAnchorRankDlgFragment().apply {
                val args = Bundle().apply {
                    // The room id travels in the arguments so it is kept if the fragment is
                    // recreated; this key string must match wherever it is read back.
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
                    // The room's anchors ranked by the rainbow (charm) they received: day, week and
                    // month pages. Each page loads its first page when it is first shown.
                    val type = ChatRoomTotalRankViewModel.RoomType.RAINBOW
                    val states = viewModel.rainbowStates
                    ChatRoomTotalRankScreen.renderRankScreen(
                        dayState = states.dayState,
                        weekState = states.weekState,
                        monthState = states.monthState,
                        onBottomReached = { viewModel.loadMore(type, it) },
                        onTryAgain = { viewModel.reload(type, it) },
                        onPageChanged = { page ->
                            val subType = ChatRoomTotalRankViewModel.RankSubType.entries[page]
                            val state = when (subType) {
                                ChatRoomTotalRankViewModel.RankSubType.DAY -> states.dayState
                                ChatRoomTotalRankViewModel.RankSubType.WEEK -> states.weekState
                                ChatRoomTotalRankViewModel.RankSubType.MONTH -> states.monthState
                            }
                            if (state.items.isEmpty()) viewModel.refresh(type, subType)
                        },
                    )
                }
            }
        }
    }
}
