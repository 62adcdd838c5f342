/*
 * Wraps content in a Column that handles the Material 3 pull-to-refresh gesture and shows an
 * indicator above the content. It calls onRefresh once a pull passes 40 dp. The container only
 * reads the refreshing flag, so the caller must set it true while loading and back to false when
 * done. One PullToRefreshState drives both the gesture and the indicator.
 */
package app.ui.refresh

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.pulltorefresh.PullToRefreshState
import androidx.compose.material3.pulltorefresh.pullToRefresh
import androidx.compose.material3.pulltorefresh.rememberPullToRefreshState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import ui.pullrefresh.PullRefreshIndicator

/**
 * 封装:
 * 1. PullRefresh 的状态与手势
 * 2. 顶部刷新指示器
 * 3. 内容区域按 weight 占用剩余空间
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun PullRefreshContainer(
    refreshing: Boolean,
    onRefresh: () -> Unit,
    modifier: Modifier = Modifier,
    state: PullToRefreshState = rememberPullToRefreshState(),
    content: @Composable () -> Unit
) {
    Column(
        modifier = modifier
            .pullToRefresh(
                isRefreshing = refreshing,
                state = state,
                threshold = 40.dp,
                onRefresh = onRefresh
            ),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The indicator takes its own slot at the top of the Column rather than overlaying the
        // content.
        PullRefreshIndicator(pullToRefreshState = state, refreshing = refreshing)
        // 内容按 weight 占用剩余空间，不强制填满
        Box(modifier = Modifier.weight(1f, fill = false), contentAlignment = Alignment.TopCenter) {
            // Because fill is false, the Box takes at most the leftover height but may be shorter,
            // so short content stays top-centred instead of being stretched.
            content()
        }
    }
}
