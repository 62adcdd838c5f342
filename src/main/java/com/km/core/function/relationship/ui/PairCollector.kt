/*
 * Flow collector that copies the page number from each (flag, page) pair into tabIndex, but only
 * while the flag is false.
 */
package com.km.core.function.relationship.ui

import androidx.compose.runtime.MutableIntState
import kotlinx.coroutines.flow.FlowCollector

/**
 * first 为 false 时把 second 写入 tabIndex
 */
internal class PairCollector(
    private val tabIndex: MutableIntState
) : FlowCollector<Pair<Boolean, Int>> {
    private suspend fun collectPair(pair: Pair<Boolean, Int>) {
        // E.g. (false, 1) sets tabIndex to 1, while (true, 2) leaves tabIndex unchanged.
        if (!pair.first) {
            tabIndex.intValue = pair.second
        }
    }

    override suspend fun emit(value: Pair<Boolean, Int>) {
        collectPair(value)
    }
}
