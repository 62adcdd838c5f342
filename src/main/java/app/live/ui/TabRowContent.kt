/*
 * Emits one tab item per entry in LiveScreen.tabTitles, passing each item its list index and its
 * title resource id. Each item gets the selected or unselected text style depending on whether its
 * index equals the tab state's selectedIndex. Clicks are forwarded to onClickTab with that index.
 */
package app.live.ui

import androidx.compose.material3.LocalTextStyle
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import app.lorsatra.ScrollableTabState

internal class TabRowContent(
    private val scrollState: ScrollableTabState,
    private val onClickTab: (Int) -> Unit,
) {
    @Composable
    operator fun invoke() {
        val tabs = LiveScreen.tabTitles
        tabs.forEachIndexed { index, value ->
            val selected = scrollState.selectedIndex == index
            // Providing LocalTextStyle lets the item's Text pick up the style without it being
            // passed as a parameter.
            CompositionLocalProvider(
                LocalTextStyle provides if (selected) {
                    LiveScreen.selectedTabTextStyle
                } else {
                    LiveScreen.unselectedTabTextStyle
                },
            ) {
                TabItemContent(onClickTab, index, value).invoke()
            }
        }
    }
}
