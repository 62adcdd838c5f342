/*
 * Draws one clickable text tab for each entry in MicManageConfig.tabIndices and sends each click
 * to the selected-tab state, the auto-scroll flag and the pager. The highlight style comes from
 * the scrollable tab state's selected index, not from selectedTab, so the two can differ until
 * that state moves. A click sets selectedTab and raises the flag synchronously, then starts the
 * pager animation in the supplied scope without waiting for it.
 */
package com.km.core.function.chat.ui.dialog

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.pager.PagerState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.lorsatra.ScrollableTabState
import app.media.ui.throttledClickable
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

private class TabRowContent(
    private val scrollable: ScrollableTabState,
    private val selectedTab: MutableIntState,
    private val scope: CoroutineScope,
    private val pagerState: PagerState,
    private val autoScrollFlag: MutableState<Boolean>
) {
    @Composable
    fun renderTabs() {
        // The list position doubles as the pager page, so reordering tabIndices changes which page
        // each tab opens, and each titleRes is read as a string resource id.
        MicManageConfig.tabIndices.forEachIndexed { index, titleRes ->
            val isSelected = scrollable.selectedTabIndex == index
            // The click lambda is remembered for each tab against the state, index, scope and
            // pager, so recompositions reuse it while those stay unchanged.
            Text(
                text = stringResource(titleRes),
                modifier = Modifier
                    .wrapContentHeight()
                    .throttledClickable(
                        onClick = remember(selectedTab, index, scope, pagerState) {
                            { onTabClick(index, scope, selectedTab, autoScrollFlag, pagerState) }
                        }
                    )
                    .padding(horizontal = 15.dp)
                    .padding(
                        start = 0.dp,
                        top = 0.dp,
                        end = 0.dp,
                        bottom = 5.dp
                    ),
                style = if (isSelected) MicManageConfig.selectedTabStyle else MicManageConfig.unselectedTabStyle
            )
        }
    }

    companion object {
        fun onTabClick(
            index: Int,
            scope: CoroutineScope,
            selectedTab: MutableIntState,
            autoScrollFlag: MutableState<Boolean>,
            pagerState: PagerState
        ) {
            selectedTab.value = index
            // The flag is set before the launch, so it is already true for the whole pager
            // animation.
            autoScrollFlag.value = true
            scope.launch { pagerState.animateScrollToPage(index) }
        }
    }
}
