/*
 * Shows the map service purchase sheet as a Compose dialog and reports its show and close events
 * to MapTracker. Product state and buying live in a fragment-scoped view model, while the purchase
 * result is handed to a view model shared with the host activity, so the map screen keeps it after
 * this dialog is gone. A successful purchase shows a toast and then dismisses the sheet.
 */
package com.km.core.function.map.makefriend.open_service

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import com.km.core.R
import com.km.core.function.map.makefriend.MakeFriendViewModel2
import com.km.core.function.map.makefriend.MapTracker
import app.media.ui.setDisposeOnDetach
import app.ui.applyBottomSheetStyle
import app.mapservice.MapMakeFriendViewModel
import app.mapservice.MapServiceDialog
import app.navigation.showToastRes

class OpenMapServiceDialogFragment : DialogFragment() {

    private val mapServiceViewModel by viewModels<MapMakeFriendViewModel>()
    private val makeFriendViewModel by activityViewModels<MakeFriendViewModel2>()

    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        // onCancel fires only on back press or outside touch, not on the programmatic dismiss
        // after a purchase, so CLOSE is logged only when the user backs out.
        MapTracker.logClickMapSub(mapServiceViewModel.source, MapTracker.MapSubAction.CLOSE)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        return ComposeView(inflater.context).also {
            it.setDisposeOnDetach()
            it.setContent {
                val uiState = mapServiceViewModel.uiState
                MapServiceDialog(
                    state = uiState,
                    onDismiss = {
                        this@OpenMapServiceDialogFragment.dismissAllowingStateLoss()
                    },
                    onProductSelected = { product ->
                        product ?: return@MapServiceDialog
                        mapServiceViewModel.buyProduct(id = product.id) {
                            makeFriendViewModel.uiState.onServicePurchased(it)
                            this.requireContext().showToastRes(R.string.buy_map_service_success)
                            // The purchase callback may arrive after state is saved, where a plain
                            // dismiss would throw.
                            dismissAllowingStateLoss()
                        }
                    }
                )
            }
        }
    }

    override fun onStart() {
        super.onStart()
        applyBottomSheetStyle(0f)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        MapTracker.logShowMapSubPage(mapServiceViewModel.source)
    }

    companion object {
        fun newInstance(source: MapTracker.MapSubSource): OpenMapServiceDialogFragment {
            return OpenMapServiceDialogFragment().apply {
                // Passing source through arguments keeps it across recreation of the fragment.
                arguments = bundleOf("source_key" to source)
            }
        }
    }
}
