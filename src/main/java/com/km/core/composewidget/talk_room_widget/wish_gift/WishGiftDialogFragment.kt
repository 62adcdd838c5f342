/*
 * Shows a wish-gift selection panel as a dialog fragment whose content is drawn with Compose. The
 * arguments set by newInstance reach WishGiftViewModel through its SavedStateHandle. The view
 * model loads the gifts and holds the selection state that the panel renders. Each change in the
 * panel is passed to the host through onSelectionChanged, and an EmptyCallback event closes the
 * dialog.
 */
package com.km.core.composewidget.talk_room_widget.wish_gift

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.platform.ComposeView
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import com.km.core.composewidget.gift_panel.WishGiftTransition
import com.km.core.function.room_common.RoomTypeEnum
import dialog.autoAdjustCutoutWhenShow
import app.ui.stub.EmptyCallback
import app.gift.model2.GiftItemHolder
import kotlinx.coroutines.launch
import app.media.ui.ProvideFixedDensity
import app.media.ui.setDisposeOnDetach

internal class WishGiftDialogFragment : Hilt_WishGiftDialogFragment() {

    companion object {
        fun newInstance(roomTypeEnum: RoomTypeEnum, list: List<WishGiftTransition>) =
            WishGiftDialogFragment().apply {
                // WishGiftViewModel reads the list stored under the second key and throws if it is
                // absent, so instances must carry these arguments.
                arguments =
                    bundleOf("ROOM_TYPE" to roomTypeEnum.ordinal, "心愿礼物初始" to list)
            }
    }

    private val viewModel by viewModels<WishGiftViewModel>({ this })

    /**
     * This is held in Compose state so the host can swap it at any time. It defaults to a no-op
     * and receives the current selectedItems after each change in the panel.
     */
    var onSelectionChanged by mutableStateOf<(List<GiftItemHolder>) -> Unit>({})

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return ComposeView(inflater.context).apply {
            setDisposeOnDetach()
            setContent {
                ProvideFixedDensity {
                    renderWishGiftPanel(state = viewModel.selection) {
                        onSelectionChanged(viewModel.selection.selectedItems)
                    }
                }
            }
        }
    }

    override fun onStart() {
        super.onStart()
        autoAdjustCutoutWhenShow()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        lifecycleScope.launch {
            viewModel.events.collect {
                // dismissAllowingStateLoss closes the dialog even when the fragment's state has
                // already been saved.
                if (it is EmptyCallback) dismissAllowingStateLoss()
            }
        }
    }

}
