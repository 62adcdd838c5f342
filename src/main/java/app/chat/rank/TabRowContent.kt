/*
 * Emits one clickable text tab for each entry in ChatRoomTotalRankScreen.tabTitles and highlights
 * the tab whose index equals tabState.selectedTabIndex. A tap only passes its index to onClickTab
 * and leaves the selection unchanged here.
 */
package app.chat.rank

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.lorsatra.ScrollableTabState
import app.media.ui.throttledClickable

class TabRowContent(private val tabState: ScrollableTabState, private val onClickTab: (Int) -> Unit) {

    val content: @Composable () -> Unit = {
        ChatRoomTotalRankScreen.tabTitles.forEachIndexed { index, id ->
            val selected = tabState.selectedTabIndex == index
            val text = stringResource(id)
            // A selected tab gets the highlight style and a 10%-alpha tinted rounded background.
            // Other tabs get the muted style and a transparent background.
            val textStyle = if (selected) ChatRoomTotalRankScreen.highlightTextStyle else ChatRoomTotalRankScreen.mutedTextStyle
            // Keyed on onClickTab and index, so each tab keeps a stable click lambda across
            // recompositions.
            val onClick = remember(
                onClickTab,
                index,
            ) {
                { onClickTab(index) }
            }
            // Padding is applied after background, so the 5 dp and 36 dp insets sit inside the
            // rounded tint. The click area spans the full width.
            val modifier = Modifier.fillMaxWidth()
                .throttledClickable(onClick = onClick)
                .background(
                    color = if (selected) Color(0xFF8E8593).copy(alpha = 0.1f) else Color.Transparent,
                    shape = RoundedCornerShape(14.dp),
                )
                .padding(horizontal = 36.dp, vertical = 5.dp)
            Text(text = text, modifier = modifier, style = textStyle)
        }
    }
}
