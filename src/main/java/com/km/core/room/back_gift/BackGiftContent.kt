/*
 * Connects the back-gift panel UI to the fragment and its view model. It reads the view model's
 * state for rendering and routes each panel callback to a handler. Close and more-click dismiss
 * the dialog and record a tracking event, and a gift click moves the selection. Send finds the
 * selected item and hands it, with the user profile, to the fragment's listener.
 */
package com.km.core.room.back_gift

import androidx.compose.runtime.Composable
import session.UserSession
import com.km.core.R
import app.report.SensorsTracker

class BackGiftContent(private val fragment: RoomBackGiftDlgFragment) {
    @Composable
    fun Content() {
        val viewModel = RoomBackGiftDlgFragment.getViewModelOf(fragment)

        BackGiftUi.showBackGiftPanel(
            state = viewModel.state,
            onCloseClick = ::onClose,
            onSendClick = ::onSendClick,
            onMoreClick = ::onCancelClick,
            onGiftClick = ::onItemSelected
        )
    }

    private fun onClose() {
        fragment.dismiss()
        SensorsTracker.trackEventPairs("back_gift", "backGiftType" to 0, "backGiftResult" to 2)
    }

    private fun onItemSelected(item: BackGiftItem) {
        val viewModel = RoomBackGiftDlgFragment.getViewModelOf(fragment)
        viewModel.selectItem(item)
    }

    private fun onSendClick() {
        val viewModel = RoomBackGiftDlgFragment.getViewModelOf(fragment)
        // Send does nothing when no item is selected or no listener is attached, and it does not
        // dismiss the dialog itself.
        val selected = viewModel.state.items.filter { it.selected.value }
        val item = selected.firstOrNull() ?: return
        val listener = fragment.listener ?: return
        // The preset item is recognised by its first-choice label, which createFirstItem assigns.
        val isFirstItem = item.backGiftName == UserSession.getString(R.string.back_gift_first)
        listener.onSend(isFirstItem, item.gift, viewModel.userInfo!!)
    }

    private fun onCancelClick() {
        fragment.dismiss()
        fragment.listener?.onCancel()
        SensorsTracker.trackEventPairs("back_gift", "backGiftType" to 3, "backGiftResult" to 2)
    }
}
