/*
 * Draws each tab title in a tab row and turns a tap into an animated pager scroll. An item counts
 * as selected when the selectedIndex state equals its index, and that choice picks one of two text
 * styles from DressUpMall. The shape of every item comes from the depth of the single tab passed
 * in, not from the item itself. Taps go through scrollToPage, which launches PagerScrollSuspend in
 * the given scope.
 */
package com.km.core.function.dress_up_mall

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.material.Text
import com.km.core.function.dress_up_mall.DressUpMallContract.DressUpTab
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/** 渲染标签栏中的各个标签项。 */
internal class TabItemsContent(
    val tabs: List<DressUpTab>,
    val scope: CoroutineScope,
    val pagerState: PagerState,
    val selectedIndex: State<Int>,
    val tab: DressUpTab,
) {
    @Composable
    fun renderTabs() {
        tabs.forEachIndexed { index, item ->
            val selected = DressUpMall.getIntState(selectedIndex) == index
            Box(
                modifier = Modifier.clickable(interactionSource = null, indication = null) {
                    // Taps show no ripple or pressed feedback because interactionSource and
                    // indication are null; the index passed on is the item's position in tabs.
                    scrollToPage(scope, pagerState, index)
                }
            ) {
                // tab.depth sets the style of every item: 1 is large text, 2 is medium text, and
                // any other value is a pill.
                when (tab.depth) {
                    1 -> Text(
                        text = item.title,
                        style = if (selected) DressUpMall.getLargeTextStyle() else DressUpMall.getLargeTextEmphasisStyle()
                    )

                    // Depth 2 is also the only depth for which TabIndicatorDrawer draws an
                    // indicator for the selected tab.
                    2 -> Text(
                        text = item.title,
                        style = if (selected) DressUpMall.getMediumTextStyle() else DressUpMall.getMediumTextEmphasisStyle(),
                        modifier = Modifier.padding(bottom = 8.dp)
                    )

                    else -> Box(
                        modifier = Modifier
                            .height(24.dp)
                            .background(
                                if (selected) Color.White.copy(alpha = 0.1f) else Color.Transparent,
                                RoundedCornerShape(50)
                            )
                            .padding(horizontal = 11.dp),
                        contentAlignment = Alignment.Center
                    ) {
                        // This title sits in a 24dp-high pill whose 50 percent corners make its
                        // ends half circles of 12dp radius; when selected, the pill is filled with
                        // white at 10 percent alpha.
                        Text(
                            text = item.title,
                            style = if (selected) DressUpMall.getPillTextStyle() else DressUpMall.getPillTextEmphasisStyle()
                        )
                    }
                }
            }
        }
    }

    /**
     * The click callback is not a suspend function, so each tap launches a new coroutine in scope
     * to run the animated scroll.
     */
    private fun scrollToPage(scope: CoroutineScope, pagerState: PagerState, index: Int) {
        scope.launch { PagerScrollSuspend(pagerState, index).run() }
    }
}
