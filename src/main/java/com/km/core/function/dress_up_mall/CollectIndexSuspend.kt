/*
 * Watches the selected index of one tab through a snapshot flow and, for each new index, hands the
 * matching child tab to onTab. collect() keeps suspending until its coroutine is cancelled, and
 * IndexCollector does the lookup.
 */
package com.km.core.function.dress_up_mall

import com.km.core.function.dress_up_mall.DressUpMallContract.DressUpTab
import androidx.compose.runtime.snapshotFlow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.drop

internal class CollectIndexSuspend(
    private val tab: DressUpTab,
    private val onTab: (DressUpTab) -> Unit
) {
    private fun getItemIndex(tab: DressUpTab): Int {
        return tab.tabIndex
    }

    // Reports every index change after the first emitted value
    suspend fun collect() {
        snapshotFlow { getItemIndex(tab) }
            .drop(1)
            .collect(IndexCollector(onTab, tab))
    }

    class IndexCollector(
        private val onTab: (DressUpTab) -> Unit,
        private val tab: DressUpTab
    ) : FlowCollector<Int> {
        override suspend fun emit(value: Int) = onIndexEmitted(value)

        private suspend fun onIndexEmitted(index: Int) {
            // An index outside childrenList makes this lookup throw from emit.
            onTab(tab.childrenList[index])
        }
    }
}
