/*
 * Draws a scrollable row of four fixed titled tabs, with a short bar under the selected tab and a
 * thin divider underneath. Selection is read from the passed ScrollableTabState. Clicks only
 * report the tapped index through onClickTab, and this composable never changes the state itself.
 */
package app.tabs

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import app.design.Theme

import com.km.solrivo.R

import app.lorsatra.ScrollableTabState
import app.lorsatra.ScrollableTabRow
import app.lorsatra.ScrollableTabRow.tabIndicatorOffset
import app.lorsatra.TabPosition

/**
 * List order defines tab indices: each entry's index is compared with selectedTabIndex and passed
 * to onClickTab.
 */
private val tabTitles = listOf(
    R.string.album, R.string.dynamics,
    R.string.honor, R.string.relationship_tab
)

/**
 * The selected and unselected styles differ only in color, so switching tabs changes neither text
 * size nor weight.
 */
private val selectedStyle = TextStyle(
    color = Color(0xFF111520),
    fontSize = 15.sp,
    fontWeight = FontWeight.Bold
)

private val unselectedStyle = TextStyle(
    color = Color(0xFF999999),
    fontSize = 15.sp,
    fontWeight = FontWeight.Bold
)

@Composable
fun TabRow(
    modifier: Modifier = Modifier,
    state: ScrollableTabState,
    onClickTab: (Int) -> Unit
) {
    Column(modifier = modifier) {
        // This is a per-tab minimum width: the screen width split evenly over four titles. For
        // example, a 360dp screen gives 90dp per tab. Longer titles can make a tab wider, and then
        // the row scrolls.
        val screenWidth = LocalConfiguration.current.screenWidthDp.dp / tabTitles.count()
        // The indicator is a 30dp by 3dp bar for the selected position, with its offset given as
        // (tab width − 29dp) / 2. For a 90dp tab this is 30.5dp. An index outside 0..3 would
        // throw.
        ScrollableTabRow.ScrollableTabRow(
            state = state,
            indicator = { positions ->
                // Horizontal offset of the indicator inside the selected tab.
                fun tabOffset(position: TabPosition) = (position.width - 29.dp) / 2
                Box(
                    modifier = Modifier
                        .tabIndicatorOffset(positions[state.selectedTabIndex]) { tabOffset(it) }
                        .width(30.dp)
                        .height(3.dp)
                        .background(Theme.colors.primary, RoundedCornerShape(0.5.dp))
                )
            },
            tabs = {
                tabTitles.forEachIndexed { index, titleRes ->
                    val selected = state.selectedTabIndex == index
                    // The fixed list keeps each call position stable, so each tab keeps its own
                    // interaction source across recompositions.
                    val interactionSource = remember { MutableInteractionSource() }
                    // Keyed on the callback and the index, so the lambda is rebuilt only when
                    // onClickTab changes. For example, tab 2 always reports 2.
                    val onClick = remember(onClickTab, index) { { onClickTab(index) } }
                    // The click area is 29dp tall, and indication = null shows no ripple on tap.
                    Box(
                        modifier = Modifier
                            .widthIn(min = screenWidth)
                            .height(29.dp)
                            .clickable(
                                interactionSource = interactionSource,
                                indication = null,
                                onClick = onClick
                            ),
                        contentAlignment = Alignment.Center
                    ) {
                        // The 5dp horizontal padding keeps the title off the tab edges when the
                        // tab shrinks to fit its text.
                        Text(
                            text = stringResource(titleRes),
                            modifier = Modifier.padding(horizontal = 5.dp),
                            style = if (selected) selectedStyle else unselectedStyle
                        )
                    }
                }
            }
        )
        // Full-width 0.5dp divider in grey at 12% alpha below the tabs.
        Box(
            modifier = Modifier
                .height(0.5.dp)
                .fillMaxWidth()
                .background(Color(0xFF858693).copy(alpha = 0.12F))
        )
    }
}
