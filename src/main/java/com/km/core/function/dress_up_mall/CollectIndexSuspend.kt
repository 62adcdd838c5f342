package com.km.core.function.dress_up_mall

import a2.i3_2
import app.flow.g_2
import app.flow.h_2

/**
 * Calls onTab with the child at tab.tabIndex each time that index changes.
 */
internal class CollectIndexSuspend(
    private val tab: DressUpTab,
    private val onTab: (DressUpTab) -> Unit
) {
    private fun getItemIndex(tab: DressUpTab): Int {
        return tab.tabIndex
    }

    // Reports every index change after the first emitted value
    suspend fun collect() {
        h_2
            .n(i3_2.r { getItemIndex(tab) }, 1)
            .a(IndexCollector(onTab, tab))
    }

    class IndexCollector(
        private val onTab: (DressUpTab) -> Unit,
        private val tab: DressUpTab
    ) : g_2<Int> {
        override suspend fun emit(value: Int) = onIndexEmitted(value)

        private suspend fun onIndexEmitted(index: Int) {
            // Throws if tabIndex is negative or not below childrenList.size.
            onTab(tab.childrenList[index])
        }
    }
}
