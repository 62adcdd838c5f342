/*
 * Hosts the live-room notice editor as a bottom-sheet dialog whose Compose content reads its text
 * and loading flag from LiveNoticeSettingViewModel and sends back, input and commit actions to it.
 * newInstance puts the room id and current bulletin in the arguments. The view model owns all
 * edits and decides when the sheet closes by emitting a DismissEvent, which onCreate waits for.
 */
package com.km.live.ui.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import app.media.ui.ProvideFixedDensity
import app.ui.applyBottomSheetStyle
import com.km.core.function.chat.ui.dialog.RoomNoticeDialog2
import com.km.live.ui.notice.LiveNoticeSettingViewModel
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.launch

@AndroidEntryPoint
class LiveNoticeSettingDlgFragment : Hilt_LiveNoticeSettingDlgFragment() {
    private val viewModel: LiveNoticeSettingViewModel by viewModels()

    companion object {
        private const val EXTRA_TALK_ROOM_ROOM_ID = "extra_talk_room_room_id"
        private const val EXTRA_BULLETIN = "extra_bulletin"

        // Create the fragment through this factory so that the room id and bulletin are stored in
        // the arguments bundle under the keys above.
        fun newInstance(roomId: Int, bulletin: String): LiveNoticeSettingDlgFragment {
            return LiveNoticeSettingDlgFragment().apply {
                arguments = bundleOf(
                    EXTRA_TALK_ROOM_ROOM_ID to roomId,
                    EXTRA_BULLETIN to bulletin
                )
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Collection runs in the fragment's lifecycleScope rather than the view's, so a
        // DismissEvent is handled from creation until destruction, and dismissAllowingStateLoss
        // lets the sheet close even after its state has been saved.
        lifecycleScope.launch {
            viewModel.events
                .filterIsInstance<LiveNoticeSettingViewModel.DismissEvent>()
                .collectLatest { dismissAllowingStateLoss() }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, m: Bundle?): View {
        return ComposeView(inflater.context).apply {
            setContent {
                ProvideFixedDensity {
                    with(RoomNoticeDialog2) {
                        // Each text change goes straight to the view model. commit submits its
                        // string argument and ignores the second one, while close follows the
                        // loading flag.
                        eventHost(
                            50,
                            content = viewModel.state.getText,
                            editable = true,
                            close = viewModel.state.isLoading,
                            back = { viewModel.clearBulletin() },
                            input = { viewModel.setBulletin(it) },
                            commit = { s, b -> viewModel.submitNotice(s) }
                        )
                    }
                }
            }
        }
    }

    override fun onStart() {
        super.onStart()
        applyBottomSheetStyle()
    }
}
