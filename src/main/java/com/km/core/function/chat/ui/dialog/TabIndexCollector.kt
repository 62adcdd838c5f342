/*
 * Copies the emitted tab index into selectedTab only when the paired flag is false, and ignores
 * emissions whose flag is true.
 */
package com.km.core.function.chat.ui.dialog

import androidx.compose.runtime.MutableIntState
import kotlinx.coroutines.flow.FlowCollector

private class TabIndexCollector(
    private val selectedTab: MutableIntState
) : FlowCollector<Pair<Boolean, Int>> {
    override suspend fun emit(value: Pair<Boolean, Int>) {
        val (needUpdate, index) = value
        if (!needUpdate) {
            selectedTab.value = index
        }
    }
}
