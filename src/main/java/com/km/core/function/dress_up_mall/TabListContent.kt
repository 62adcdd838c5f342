/*
 * Shows one tab's items through DressUpMall.renderItemList, filling the available space. Ordinary
 * item clicks go straight to onItemClick, while a timer click is turned into a write on the tab.
 */
package com.km.core.function.dress_up_mall

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.km.core.function.dress_up_mall.DressUpMallContract.DressUpItem
import com.km.core.function.dress_up_mall.DressUpMallContract.DressUpTab

/** 装扮条目列表内容。 */
internal class TabListContent(
    private val tab: DressUpTab,
    private val onItemClick: (DressUpItem) -> Unit
) {
    @Composable
    fun renderContent() {
        DressUpMall.renderItemList(
            items = tab.items,
            modifier = Modifier.fillMaxSize(),
            onTimerClick = { selectTab(tab, it) },
            onItemClick = onItemClick
        )
    }

    /**
     * Stores the clicked item's id in tab.subtitle, overwriting any earlier value.
     */
    private fun selectTab(tab: DressUpTab, item: DressUpItem) {
        tab.subtitle = item.id
    }
}
