/*
 * Shows the send-red-packet panel as a full-screen, dimmed, transparent dialog whose content is
 * drawn with Compose. The panel reads sent state from a Hilt-provided view model and hands the
 * picked item back to it. When the view model emits a success event, the fragment shows a toast
 * with the cost and closes. newInstance stores roomId and from as arguments, and the record button
 * passes the view model's roomId and from onward.
 */
package com.km.core.function.room_common.red_packet.ui

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.compose.ui.platform.ComposeView
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import com.km.core.R
import com.km.core.function.room_common.red_packet.viewmodel.SendRedPacketViewModel
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import app.navigation.openRedPacketRecord
import app.navigation.toast
import app.media.ui.ProvideFixedDensity
import app.util.LocalizedStrings

@AndroidEntryPoint
class SendRedPacketDialogFragment : Hilt_SendRedPacketDialogFragment() {

    private val viewModel by viewModels<SendRedPacketViewModel>()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = inflater.context
        // A ComposeView returned directly means the fragment needs no XML layout.
        return ComposeView(context).apply {
            setContent {
                ProvideFixedDensity {
                    RedPacketPanel(
                        state = viewModel.sentState,
                        onRecordClick = {
                            requireContext().openRedPacketRecord(viewModel.roomId, viewModel.from)
                            dismissAllowingStateLoss()
                        },
                        onClose = {
                            dismissAllowingStateLoss()
                        },
                        onBeanSelect = { info ->
                            viewModel.distributeRedPacket(info)
                        }
                    )
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Collection runs in lifecycleScope from onCreate, so it is active before the view exists
        // and is cancelled when the fragment is destroyed.
        lifecycleScope.launch {
            viewModel.events.collectLatest { bean ->
                val toastTxt = LocalizedStrings.getInstance().getTextCompat(R.string.send_red_packet_success, context).format(bean.data.cost)
                toast(toastTxt)
                dismissAllowingStateLoss()
            }
        }
    }

    override fun onStart() {
        super.onStart()
        // The dialog window exists only after the dialog is created, so it is set up here; the
        // safe calls skip setup when there is no dialog.
        dialog?.window?.run {
            setBackgroundDrawableResource(android.R.color.transparent)
            // 设置 LayoutParams
            attributes.width = WindowManager.LayoutParams.MATCH_PARENT
            attributes.height = WindowManager.LayoutParams.MATCH_PARENT
            // The OR keeps the window's existing flags and adds dimming behind it.
            attributes.flags = attributes.flags or WindowManager.LayoutParams.FLAG_DIM_BEHIND
            setGravity(Gravity.CENTER)
        }
    }

    companion object {
        fun newInstance(roomId: Int, from: Int): SendRedPacketDialogFragment {
            return SendRedPacketDialogFragment().apply {
                arguments = bundleOf("roomId" to roomId, "from" to from)
            }
        }
    }
}
