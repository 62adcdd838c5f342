/*
 * Shows the lock icon through the fragment's binding when true is emitted and sets it to GONE on
 * false.
 */
package com.km.live.ui.room

import androidx.core.view.isVisible
import kotlinx.coroutines.flow.FlowCollector

class LockIconUpdater(
    private val fragment: LiveHostFragment
) : FlowCollector<Boolean> {

    override suspend fun emit(visible: Boolean) {

        fragment.binding.iconLock.isVisible = visible
    }
}
