/*
 * Renders one clickable text label for each title in DiscoverPageContent.hotTabTitles. The label
 * whose index equals tab.currentTab gets the selected style. A click runs a ClearAndSelectAction
 * built from the tab scope, the tab state and that label's index.
 */
package discover.ui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import com.quavovo.solrivo.function.discover_page.DiscoverViewModel.TabState
import lorsatra.TabScope

internal class TabItemContent(
    private val tab: TabState,
    private val tabScope: TabScope
) {

    @Composable
    fun composeTabItems() {
        DiscoverPageContent.hotTabTitles.forEachIndexed { index, titleRes ->
            val title = stringResource(titleRes)
            // Example: with currentTab 2, only the third title gets hotTextStyle, and every other
            // title uses subtitleTextStyle.
            val textStyle = if (tab.currentTab == index) DiscoverPageContent.hotTextStyle else DiscoverPageContent.subtitleTextStyle
            val interaction = remember { MutableInteractionSource() }
            // Clicks show no indication. The handler is remembered per tab and index, so it is
            // rebuilt when either one changes.
            Text(
                text = title,
                modifier = Modifier.clickable(
                    interactionSource = interaction,
                    indication = null,
                    onClick = remember(tab, index) { ClearAndSelectAction(tabScope, tab, index)::clearAndSelect },
                ),
                style = textStyle
            )
        }
    }
}
