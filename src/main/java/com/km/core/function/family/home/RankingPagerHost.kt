/*
 * Hosts the ranking cards in a horizontal pager of fixed 230dp pages, and sizes the end padding
 * from the available width so the last card can still scroll to the start position. The page count
 * is read from the shared RankingState. Each page is drawn by a FamilyRankingPage built with the
 * same state and callback, and the pager's nested scroll events go through a remembered
 * ZeroFlingConnection.
 */
package com.km.core.function.family.home

import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PageSize
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.coerceAtLeast
import androidx.compose.ui.unit.dp
import com.km.core.function.family.home.FamilyHomeScreen.RankingState
import com.km.core.function.family.member.ranking.FamilyMemberRanking

class RankingPagerHost(
    private val state: RankingState,
    private val onSelected: ((FamilyMemberRanking.RankingType) -> Unit)?
) {

    @Composable
    fun renderBox(boxWithConstraintsScope: BoxWithConstraintsScope) {

        val maxWidth = boxWithConstraintsScope.maxWidth
        val cardPadding = 15.dp

        // This is the width left after the 15dp start padding, and subtracting one 230dp page
        // gives the end padding. For example, a 360dp box leaves 345dp, which gives 115dp of end
        // padding. Below 245dp the difference is negative and is clamped to zero, since
        // PaddingValues rejects negative values.
        val pagePadding = maxWidth - cardPadding

        val peek = pagePadding - 230.dp
        val padding = peek.coerceAtLeast(0.dp)

        // Page count is read from the state each time the pager asks for it
        val pageCount = remember(state) { { pageCount(state) } }
        // The pager state is remembered across recompositions and starts at page 0.
        val pagerState =
            rememberPagerState(
                pageCount = pageCount
            )

        // Remembered once, so the same connection object stays attached to the pager across
        // recompositions.
        val connection = remember { ZeroFlingConnection() }

        HorizontalPager(
            state = pagerState,
            pageSize = PageSize.Fixed(230.dp),
            contentPadding = PaddingValues(
                start = cardPadding,
                end = padding
            ), //设置内容区域内边距
            pageSpacing = Dp(10f), //设置每页之间的间距
            modifier = Modifier
                .height(230.dp)
                .fillMaxWidth()
                .nestedScroll(connection),

            ) { page ->

            FamilyRankingPage(state, onSelected).renderPage(
                this,
                page
            )
        }
    }

    /**
     * Equals the size of state.members, which is exactly the range of indexes that
     * FamilyRankingPage reads.
     */
    private fun pageCount(state: RankingState): Int {
        return state.members.size
    }
}
