/*
 * Shows the family's rooms in a horizontal pager inside a BoxWithConstraints. Each page is drawn
 * by a new FriendItemContent built from the same state and click callback.
 */
package com.km.core.function.family.home

import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PageSize
import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * 家族房间横向分页列表，每页宽度为可用宽度减去 34dp。
 */
internal class FriendListConstraintsContent(
    private val pagerState: PagerState,
    private val state: FamilyHomeScreen.FamilyHomeState,
    private val onClick: (FamilyHomeScreen.FamilyRoom) -> Unit
) {

    @Composable
    operator fun invoke(scope: BoxWithConstraintsScope) {
        drawContent(scope)
    }

    @Composable
    private fun drawContent(
        scope: BoxWithConstraintsScope
    ) {
        // Pages are 2dp narrower than the area inside the 16dp side padding, so with 5dp spacing
        // the next page peeks in. For example, at 360dp wide a page is 326dp, and the next page
        // starts at 16 + 326 + 5 = 347dp, which leaves 13dp of it visible.
        HorizontalPager(pagerState, Modifier.fillMaxWidth(), PaddingValues(horizontal = 16.dp),
            pageSize = PageSize.Fixed(scope.maxWidth - 34.dp),
            pageSpacing = 5.dp,
        ) { page ->

            FriendItemContent(state, onClick)(this, page)
        }
    }
}
