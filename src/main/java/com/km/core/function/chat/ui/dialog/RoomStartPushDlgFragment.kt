/*
 * Shows a Compose notice dialog for a chat room and lets the user start a push from it. The
 * factory puts room id, notice, mode and count into the fragment arguments, and the view model
 * supplies the state the dialog shows and receives edits and push requests. When the view model
 * emits a RetryEvent, the fragment closes itself and then runs the optional dismissCallback.
 */
package com.km.core.function.chat.ui.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import app.media.ui.ProvideFixedDensity
import app.navigation.toastRes
import callbacks.ActionCallback
import com.km.core.R
import com.km.core.function.chat.viewmodel.RoomStartPushViewModel
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.launch

class RoomStartPushDlgFragment : Hilt_RoomStartPushDlgFragment() {

    companion object Factory {
        operator fun invoke(
            roomId: Int,
            notice: String,
            rtcRoomMode: Int,
            count: Int
        ) = RoomStartPushDlgFragment().apply {
            // Keys are plain strings, so any code that reads these arguments must use exactly the
            // same spellings.
            arguments = bundleOf(
                "extra_talk_room_room_id" to roomId,
                "notice" to notice,
                "roomMode" to rtcRoomMode,
                "count" to count,
            )
        }
    }

    private val viewModel: RoomStartPushViewModel by viewModels()

    var dismissCallback: ActionCallback? = null

    /** Runs [listener] after a push attempt has finished and the dialog has closed. */
    fun setOnPushListener(listener: () -> Unit) {
        // Each call replaces the previous callback, so only the listener from the last call runs.
        dismissCallback = object : ActionCallback {
            override fun onComplete() = listener()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Collection starts in onCreate, before any view exists, and lasts until the fragment's
        // lifecycle is destroyed.
        lifecycleScope.launch {
            launch {
                viewModel.events
                    .filterIsInstance<RoomStartPushViewModel.RetryEvent>()
                    .collectLatest {
                        // Allowing state loss lets the dismiss go through even if the event
                        // arrives after state was saved; the callback runs after it, and only on
                        // this path, not when the user closes the dialog.
                        dismissAllowingStateLoss()
                        dismissCallback?.onComplete()
                    }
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
                    val count = viewModel.state.count
                    val notice = viewModel.state.notice
                    val loading = viewModel.state.loading
                    RoomNoticeDialog.showNotice(
                        onClose = { dismiss() },
                        onTextChange = { viewModel.setNotice(it) },
                        onSwitchChange = {
                            if (viewModel.state.count > 0) {
                                viewModel.startPush(it)
                            } else {
                                toastRes(this@RoomStartPushDlgFragment, R.string.push_num_tips)
                            }
                        },
                        loading = loading,
                        text = notice,
                        count = count,
                    )
                }
            }
        }
    }
}
