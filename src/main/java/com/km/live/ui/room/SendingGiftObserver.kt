/*
 * Runs canSendGift inside snapshotFlow, which re-runs it when snapshot state it read changes and
 * emits only distinct results. collectLatest then shows or hides composeSendingGift.
 */
package com.km.live.ui.room

import androidx.compose.runtime.snapshotFlow
import kotlinx.coroutines.flow.collectLatest

class SendingGiftObserver(private val fragment: LiveHostFragment) {

    suspend operator fun invoke() {
        snapshotFlow { canSendGift(fragment) }.collectLatest(SendingGiftVisibilityCollector(fragment)::setSendingGiftVisible)
    }

    private companion object {
        fun canSendGift(fragment: LiveHostFragment): Boolean = fragment.getGiftPanel().getSendingGiftState().isVisible()
    }
}
