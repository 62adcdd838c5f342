package app.lorsatra

import androidx.compose.runtime.Composable
import androidx.compose.runtime.saveable.rememberSaveable

/**
 * Keeps one ScrollableTabState across recomposition and saved-state restoration; initialIndex only
 * affects first creation.
 */
@Composable
fun rememberScrollableTabState(initialIndex: Int = 0): ScrollableTabState = rememberSaveable(
    saver = ScrollableTabState.Saver
) {
    ScrollableTabState(initialSelectedIndex = initialIndex)
}
