/*
 * Sets composeSendingGift visible or gone from each Boolean that SendingGiftObserver passes in.
 */
package com.km.live.ui.room

import androidx.core.view.isVisible

class SendingGiftVisibilityCollector(private val fragment: LiveHostFragment) {

    suspend fun setSendingGiftVisible(visible: Boolean) {
        fragment.getBinding().layoutCompose.composeSendingGift.isVisible = visible
    }
}
