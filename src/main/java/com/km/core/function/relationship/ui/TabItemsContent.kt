/*
 * Draws one clickable text label for each title resource in
 * RelationShipScreen.instance.tabTitleIds and highlights the label whose index equals
 * state.selectedTabIndex. A click only passes that label's index to onClickTab. This class never
 * changes the selection itself, so the caller must update state for the highlight and style to
 * move.
 */
package com.km.core.function.relationship.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.media.ui.throttledClickable
import app.lorsatra.ScrollableTabState
import androidx.compose.material3.Text

class TabItemsContent(
    private val state: ScrollableTabState,
    private val onClickTab: (Int) -> Unit
) {
    @Composable
    fun Content() {
        // The position in tabTitleIds is the tab index. It is used for both the selection check
        // and the click callback, so the list order must match the tab order in state.
        RelationShipScreen.instance.tabTitleIds.forEachIndexed { index, id ->
            val selected = state.selectedTabIndex == index
            // Modifier order matters here: the background comes after fillMaxWidth and before
            // padding, so the rounded highlight spans the full width and includes the 36dp and 5dp
            // padding.
            Text(
                text = stringResource(id),
                modifier = Modifier
                    .fillMaxWidth()
                    .throttledClickable(
                        onClick = {
                            onClickTab(index)
                        }
                    )
                    .background(
                        if (selected) {
                            // The selected fill is this colour at 10% alpha.
                            Color(0xFF8E8593).copy(0.1f)
                        } else {
                            Color.Transparent
                        }, RoundedCornerShape(14.dp)
                    )
                    .padding(horizontal = 36.dp, vertical = 5.dp),
                style = if (selected) {
                    // The text style also switches with selection, so the selected tab differs in
                    // text style as well as background.
                    RelationShipScreen.titleStyle
                } else {
                    RelationShipScreen.subtitleStyle
                },
            )
        }
    }
}
