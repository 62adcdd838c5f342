/*
 * Renders one pager page from tabs. A leaf tab shows its items, with its subtitle provided through
 * the local from DressUpMall.getSelectedIdLocal(). Any other tab is handed to
 * DressUpMall.renderTab together with onClick.
 */
package com.km.core.function.dress_up_mall

import com.km.core.function.dress_up_mall.DressUpMallContract.DressUpItem
import com.km.core.function.dress_up_mall.DressUpMallContract.DressUpTab
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Modifier

internal class PagerItemContent(
    private val tabs: List<DressUpTab>,
    private val onClick: (() -> Unit)?,
    private val onItemClick: (DressUpItem) -> Unit
) {
    @Composable
    fun renderPage(page: Int) {
        // page must be a valid index into tabs, or this lookup throws.
        val tab = tabs[page]
        if (tab.isLeaf) {
            CompositionLocalProvider(DressUpMall.getSelectedIdLocal() provides tab.subtitle) {
                DressUpTabsContent(tab, onItemClick).renderContent()
            }
        } else {
            DressUpMall.renderTab(
                Modifier.fillMaxSize(),
                tab = tab,
                onClick,
                onItemClick
            )
        }
    }
}
