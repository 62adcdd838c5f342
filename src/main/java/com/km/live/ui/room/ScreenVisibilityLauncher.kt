/*
 * Each start() call launches another mention-events collector in the fragment's lifecycleScope,
 * which cancels it on destroy.
 */
package com.km.live.ui.room

import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch

class ScreenVisibilityLauncher(private val fragment: LiveHostFragment) {
    fun start() {
        fragment.lifecycleScope.launch {
            CollectRoomStatusJob(fragment).invoke()
        }
    }
}
