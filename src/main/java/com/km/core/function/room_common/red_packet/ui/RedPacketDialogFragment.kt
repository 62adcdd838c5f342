/*
 * Full-screen dialog that shows red packets from RedPacketViewModel and routes the packet the user
 * picks. newInstance puts its arguments into the fragment bundle. Inside a room, a pick grabs the
 * packet through the view model. Outside a room, it either enters a chat room or opens a user
 * dialog, and on success hands the packet's sendId to RedPacketEvents before closing. Any emission
 * on the view model's events flow also closes the dialog.
 */
package com.km.core.function.room_common.red_packet.ui

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import app.fans2.ExitCallback
import app.liveroom.LiveRoomController
import app.media.ui.ProvideFixedDensity
import app.media.ui.throttledClickable
import app.navigation.showUserDialog
import app.report.EnterSource
import com.km.core.function.room_common.RoomTypeEnum
import com.km.core.function.room_common.red_packet.viewmodel.RedPacketViewModel
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch
import redpacket.RedPacket
import redpacket2.RedPacketEvents

@AndroidEntryPoint
class RedPacketDialogFragment : Hilt_RedPacketDialogFragment() {
    companion object {
        /**
         * from defaults to the Live code, 0. sendId may be null and is stored as given.
         */
        fun newInstance(
            isInRoom: Boolean,  // 是否在房间内
            roomId: Int = 0,
            sendId: String? = null,
            from: Int = RoomTypeEnum.Live.code,
        ) = RedPacketDialogFragment().apply {
            arguments = bundleOf(
                "isInRoom" to isInRoom,
                "roomId" to roomId,
                "from" to from,
                "sendId" to sendId,
            )
        }
    }

    private val viewModel by viewModels<RedPacketViewModel>()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View = ComposeView(inflater.context).apply {
        setContent {
            ProvideFixedDensity {
                drawRedPacketDialog(
                    modifier = Modifier.throttledClickable { dismissAllowingStateLoss() },
                    state = viewModel.uiState,
                    onSelect = ::onPacketSelected,
                    onDismiss = { dismissAllowingStateLoss() },
                )
            }
        }
    }

    /**
     * There are three cases. In a room, the view model grabs the packet. Outside a room with mode
     * equal to the Chat code (1), rid is used as a room id. With any other mode, rid is used as a
     * user id.
     */
    private fun onPacketSelected(packet: RedPacket) {
        if (viewModel.isInRoom) {
            viewModel.grabRedPacket(bean = packet)
        } else if (packet.mode == RoomTypeEnum.Chat.code) {
            // A null rid falls back to 0.
            LiveRoomController.instance.enterRoom(
                roomId = packet.rid?.toInt() ?: 0,
                from = EnterSource.RED_PACKET.value,
                callback = object : ExitCallback {
                    // Both outcomes close the dialog. Only success forwards sendId.
                    override fun onFailure() {
                        dismissAllowingStateLoss()
                    }

                    override fun onSuccess() {
                        RedPacketEvents.setText(packet.sendId)
                        dismissAllowingStateLoss()
                    }
                },
            )
        } else {
            showUserDialog(
                uid = packet.rid?.toInt() ?: 0,
                enterSource = EnterSource.RED_PACKET.value,
                exitCallback = object : ExitCallback {
                    override fun onFailure() {
                        dismissAllowingStateLoss()
                    }

                    override fun onSuccess() {
                        RedPacketEvents.setText(packet.sendId)
                        dismissAllowingStateLoss()
                    }
                },
            )
        }
    }

    override fun onStart() {
        super.onStart()
        val window = dialog?.window ?: return
        window.setBackgroundDrawableResource(android.R.color.transparent)
        window.attributes.width = WindowManager.LayoutParams.MATCH_PARENT
        window.attributes.height = WindowManager.LayoutParams.MATCH_PARENT
        // The dim flag is OR-ed into the existing flags, so flags already set are kept.
        window.attributes.flags =
            window.attributes.flags or WindowManager.LayoutParams.FLAG_DIM_BEHIND
        window.setGravity(Gravity.CENTER)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The collector runs in the fragment's lifecycleScope and stops when that scope ends.
        // Every event dismisses the dialog, whatever its content.
        lifecycleScope.launch {
            viewModel.events.collect { dismissAllowingStateLoss() }
        }
    }
}
