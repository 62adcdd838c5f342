/*
 * Triggers a load-more callback when the last list item becomes visible, and appends footer items
 * from a LoadStateHolder. When the holder is both disabled and refreshing, both footers are added,
 * end footer first.
 */
package app.media.ui

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.rememberUpdatedState
import app.loadstate.LoadStateHolder

// 显示到列表最后一项时触发 onEndReach
@Composable
fun ListEndEffect(
    lastVisibleItem: Int,
    listSize: () -> Int,
    onEndReach: () -> Unit
) {
    // Holding the latest callback lets the effect call a new onEndReach without restarting.
    val currentOnEndReach = rememberUpdatedState(onEndReach)
    val size = listSize()
    // The effect reruns only when the visible index or size changes, so it fires once per arrival
    // at the end.
    LaunchedEffect(lastVisibleItem, size) {
        // With an empty list the target is -1, so the callback fires only if lastVisibleItem is
        // -1.
        if (lastVisibleItem == size - 1) unwrapOnEndReach(currentOnEndReach)()
    }
}
// 取出 rememberUpdatedState 中的最新回调
private fun unwrapOnEndReach(onEndReach: State<() -> Unit>): () -> Unit = onEndReach.value

// LazyColumn 尾部占位项
fun LazyListScope.addPlaceholderItems(state: LoadStateHolder) {
    // 结束占位
    if (!state.isEnabled()) item(content = ItemComposableSingletons.emptyItemLambda)
    // 加载中占位
    if (state.isRefreshing()) item(content = ItemComposableSingletons.itemLambda)
}
