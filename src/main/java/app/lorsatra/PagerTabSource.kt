package app.lorsatra

import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.IntState
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshotFlow

/**
 * The tab a pager shows, for its tab row: the settled page while the user swipes, and the page a
 * tapped tab scrolls to ([onSelected]) from the tap on, so the tab is highlighted before the
 * pager gets there.
 */
class PagerTabSource(val pagerState: PagerState) {
    private var selecting by mutableStateOf(false)

    /** A tab was tapped: follow the pager's target page until the scroll ends. */
    fun onSelected() {
        selecting = true
    }

    val currentIndex: Int
        get() = if (selecting) pagerState.targetPage else pagerState.currentPage

    internal suspend fun followScrollEnd() {
        snapshotFlow { pagerState.isScrollInProgress }.collect { scrolling ->
            if (!scrolling) selecting = false
        }
    }
}

/** The index of the tab [source] shows, kept current while composed. */
@Composable
fun rememberCurrentTab(source: PagerTabSource): IntState {
    val index = remember(source) { mutableIntStateOf(source.currentIndex) }
    LaunchedEffect(source) {
        snapshotFlow { source.currentIndex }.collect { index.intValue = it }
    }
    LaunchedEffect(source) {
        source.followScrollEnd()
    }
    return index
}
