/*
 * Draws one clickable tab chip for each entry in MomentDetailScreen.tabTitles. The chip whose
 * index equals tabState.selectedTabIndex gets the selected style, and every other chip gets the
 * default style. A tap on a chip runs an OnLoadClickAction through throttledClickable. That action
 * is built from the coroutine scope, the loading flag, the tab state, the chip index and the pager
 * state.
 */
package app.comment.ui

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.pager.PagerState
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.media.ui.throttledClickable
import app.lorsatra.ScrollableTabState
import kotlinx.coroutines.CoroutineScope

class RatingChipsContent(
    private val tabState: ScrollableTabState,
    private val scope: CoroutineScope,
    private val pagerState: PagerState,
    private val loadingState: MutableState<Boolean>
) {
    @Composable
    fun drawChips() {
        MomentDetailScreen.tabTitles.forEachIndexed { index, resId ->
            val isSelected = tabState.selectedTabIndex == index
            // Keyed on scope, tabState, index and pagerState, so the action is rebuilt only when
            // one of these changes. loadingState is not a key, so the action keeps the instance it
            // was first built with.
            val onClick = remember(scope, tabState, index, pagerState) {
                OnLoadClickAction(
                    scope = scope,
                    loading = loadingState,
                    state = tabState,
                    counter = index,
                    pager = pagerState
                )
            }
            // The minimum height of 54dp keeps each chip at least that tall even when its text is
            // shorter.
            val modifier = Modifier
                .heightIn(min = 54.dp)
                .throttledClickable(onClick = onClick::runLoad)
            Box(
                modifier = modifier,
                contentAlignment = Alignment.Center
            ) {
                Text(
                    text = stringResource(resId),
                    modifier = Modifier.padding(start = 8.dp, end = 8.dp, bottom = 10.dp),
                    style = if (isSelected) MomentDetailScreen.selectedTabStyle else MomentDetailScreen.defaultTabStyle
                )
            }
        }
    }
}
