package com.km.core.composewidget.gift_panel

import androidx.compose.animation.Crossfade
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.pager.PagerScope
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import app.design.Theme
import app.gift.model2.GiftItemBean
import app.gift.model2.RedPacketGiftItem
import kotlin.math.ceil
import kotlin.math.roundToInt

/**
 * Pager page content as a class implementing the composable function type. It draws one level's
 * gift grid plus a dot indicator.
 */
internal class GiftPanelPageContent(
    private val state: GiftPanel.GiftPanelState,
    private val onGiftClick: (GiftItemBean) -> Unit,
    private val onItemClick: (RedPacketGiftItem) -> Unit,
    private val onRecharge: () -> Unit,
    private val predicate: (Boolean, Boolean) -> Boolean
) : @Composable (PagerScope, Int) -> Unit {

    @Composable
    override fun invoke(
        pagerScope: PagerScope,
        page: Int
    ) {
        // page must be a valid index into state.items.
        val pageState = state.items[page]
        // remember has no key, so the count follows gift changes of the pageState captured on
        // first composition. Eight per page, rounded up: 17 gifts give 3 pages, 0 give 0.
        val totalPage by remember { derivedStateOf { pageState.pageCount() } }

        // pageCount reads totalPage lazily, so the inner pager follows changes in gift count. It
        // opens on the page that holds the selected gift, if this tab has it.
        val pagerState = rememberPagerState(
            initialPage = selectedGiftPage(pageState).coerceAtLeast(0),
            pageCount = { totalPage }
        )
        // Keyed on Unit, so this starts once per page composition and is not restarted on
        // recomposition. A gift selected later on another page of this tab (as the first load
        // does) turns the grid to that page.
        LaunchedEffect(key1 = Unit) {
            snapshotFlow { selectedGiftPage(pageState) }.collect { giftPage ->
                if (giftPage >= 0 && giftPage != pagerState.currentPage) {
                    pagerState.animateScrollToPage(giftPage)
                }
            }
        }
        Column {
            // Only a change between empty and non-empty triggers the fade. The body ignores the
            // target value and reads the current pageState.
            Crossfade(targetState = pageState.gifts.isEmpty(), label = "") {
                GiftPageGrid(
                    pagerState,
                    state,
                    onGiftClick,
                    pageState,
                    onItemClick,
                    onRecharge,
                    predicate
                )
            }
            // Page indicator, hidden when there is only one page
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(25.dp)
                    .alpha(if (totalPage > 1) 1f else 0f),
                contentAlignment = Alignment.Center
            ) {
                // The outer box keeps its 25dp height even at zero alpha, so hiding the dots never
                // shifts the layout.
                Row(
                    horizontalArrangement = Arrangement.spacedBy(5.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // One dot per page. With no gifts, no dots are drawn.
                    repeat(totalPage) {
                        val active = pagerState.currentPage == it
                        Box(
                            modifier = Modifier
                                .size(5.dp)
                                .background(
                                    color = if (active) {
                                        Theme.colors.primary
                                    } else {
                                        Color(0xFF5A5C63)
                                    },
                                    shape = CircleShape
                                )
                        )
                    }
                }
            }
        }
    }

    // Eight gifts per page
    private fun GiftPanel.PanelContentState.pageCount(): Int =
        ceil(gifts.size.toFloat() / 8).roundToInt()

    // The page of pageState holding state.gift, -1 when it is not in this tab (or none is selected).
    private fun selectedGiftPage(pageState: GiftPanel.PanelContentState): Int {
        val index = state.gift?.let { pageState.gifts.indexOf(it) } ?: -1
        return if (index < 0) -1 else index / 8
    }
}
