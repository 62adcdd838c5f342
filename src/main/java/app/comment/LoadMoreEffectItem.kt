/*
 * Reading pageCount.value during composition makes this item recompose when the count changes.
 * LaunchedEffect keyed on that value then reruns the check, and it calls onLoadMore only when
 * index equals the count minus one.
 */
package app.comment

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * Item content that runs LoadMoreCoroutine whenever pageCount changes
 * and renders a trailing spacer.
 */
class LoadMoreEffectItem(
    private val index: Int,
    private val pageCount: State<Int>,
    private val onLoadMore: () -> Unit,
) {
    @Composable
    fun LazyItemScope.renderEffectItem() {
        val pageCountValue = pageCount.value
        val loadMoreCoroutine = remember(index, pageCount, onLoadMore) {
            LoadMoreCoroutine(index, onLoadMore, pageCount)
        }
        // If index is 9 and the count becomes 10, onLoadMore runs; when the count later grows to
        // 20, index 9 no longer matches.
        LaunchedEffect(pageCountValue) {
            loadMoreCoroutine.run()
        }
        Spacer(Modifier.height(20.dp))
    }
}
