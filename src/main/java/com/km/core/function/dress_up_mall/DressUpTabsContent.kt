/*
 * Picks a screen state for one tab from its loading flags and whether its items are empty. It
 * hands that state to LoadingStateContainer together with the tab's item list as the content, and
 * item clicks pass straight through to onItemClick.
 */
package com.km.core.function.dress_up_mall

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.km.core.function.dress_up_mall.DressUpMallContract.DressUpItem
import com.km.core.function.dress_up_mall.DressUpMallContract.DressUpTab
import app.ui.state.LoadingStateContainer
import app.ui.state.ScreenState

/** 按加载状态显示装扮列表。 */
internal class DressUpTabsContent(
    private val tab: DressUpTab,
    private val onItemClick: (DressUpItem) -> Unit
) {
    @Composable
    fun renderContent() {
        LoadingStateContainer(
            modifier = Modifier.fillMaxSize(),
            state = when {
                tab.isLoadedOnce() && tab.items.isEmpty() -> ScreenState.LoadingState
                tab.isLoadingFirst() -> ScreenState.ErrorState
                else -> ScreenState.ContentState
            },
            onRetry = { }
        ) {
            // The list wrapper is rebuilt on each recomposition; it keeps only the tab and the
            // click callback, so nothing is lost by recreating it.
            TabListContent(tab, onItemClick).renderContent()
        }
    }
}
