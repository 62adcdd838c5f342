/*
 * Hosts the back-gift panel as a dialog whose view is a Compose tree. newInstance packs the room
 * id, mode, preset gift and user profile into the arguments. The view model reads these back by
 * the same keys through its SavedStateHandle. The companion accessor gives BackGiftContent the
 * view model, and the listener field receives the send and cancel results.
 */
package com.km.core.room.back_gift

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import app.media.ui.ProvideFixedDensity
import app.ui.applyBottomSheetStyle
import com.km.core.composewidget.gift_panel.BackGiftBean
import dagger.hilt.android.AndroidEntryPoint
import order.UserProfile

@AndroidEntryPoint
class RoomBackGiftDlgFragment : Hilt_RoomBackGiftDlgFragment() {

    companion object {
        fun getViewModelOf(fragment: RoomBackGiftDlgFragment): RoomBackGiftViewModel = fragment.viewModel


        fun newInstance(roomId: Int, roomMode: Int, item: BackGiftBean, userInfo: UserProfile) =
            RoomBackGiftDlgFragment().apply {
                // These keys must match the ones RoomBackGiftViewModel reads. A mismatch falls
                // back to 0 or null there without any error.
                arguments = bundleOf(
                    "extra_talk_room_room_id" to roomId,
                    "roomMode" to roomMode,
                    "item" to item,
                    "userInfo" to userInfo
                )
            }
    }

    private val viewModel: RoomBackGiftViewModel by viewModels()
    /**
     * The listener is not stored in the arguments, so callers set it after newInstance. A
     * recreated fragment starts with it null.
     */
    var listener: BackGiftListener? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {

        val view = ComposeView(inflater.context)
        view.setContent {
            ProvideFixedDensity {
                with(BackGiftContent(this)) {
                    Content()
                }
            }
        }
        return view
    }

    override fun onStart() {
        super.onStart()
        applyBottomSheetStyle()
    }
}
