/*
 * Renders the panel body as a lazy column of group rows, then an empty-list row and a loading row
 * when the state calls for them; every row click dismisses with false before reaching the
 * listener.
 */
package com.km.core.function.fans

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.km.core.function.fans.WelviLioBenefitPanel.WelviLioActionListener
import com.km.core.function.fans.WelviLioBenefitPanel.WelviLioPanelState
import app.welvilio.ui.WelviLioComposables

class FansLoadingContentLambda(
    private val state: WelviLioPanelState,
    private val onDismiss: (Boolean) -> Unit,
    private val listener: WelviLioActionListener,
) {
    @Composable
    fun BoxScope.renderLoadingContent() {
        // Keyed on state, so a new state object gets a new derived value; readers are notified
        // only when the group count changes.
        val listSizeState = remember(state) {
            derivedStateOf { state.groups.size }
        }
        LazyColumn(
            modifier = Modifier.fillMaxWidth(),
            contentPadding = PaddingValues(
                start = 15.dp,
                end = 15.dp,
                bottom = 40.dp
            ),
            verticalArrangement = Arrangement.spacedBy(15.dp),
            reverseLayout = false,
            content = remember<LazyListScope.() -> Unit>(state, listSizeState, onDismiss, listener) {
                {
                    val list = state.groups
                    // No key is passed, so rows are identified by their position.
                    items(list.size, contentType = NullItemKeyLambda(list)) { index ->
                        val group = list[index]
                        // Each row gets the total group count, e.g. 3 groups passes 3 to every
                        // row.
                        val listingRank by listSizeState
                        // isLast holds only at the final index, e.g. index 2 of 3; rank badge
                        // clicks also pass homePageInfo.creatorUid.
                        WelviLioComposables.WelviLioItem(
                            group = group,
                            listingGroupSize = listingRank,
                            isLast = index == list.lastIndex,
                            isCurrentGroup = state.isCurrentGroup(group),
                            onGroupBadgeClick = {
                                onDismiss.invoke(false)
                                listener.onBadgeClick(it)
                            },
                            onRankBadgeClick = {
                                onDismiss.invoke(false)
                                listener.onRankClick(state.homePageInfo.creatorUid, it)
                            },
                            onItemClick = {
                                onDismiss.invoke(false)
                                listener.onItemClick(it)
                            },
                        )
                    }
                    // Checked apart from hasMore, so the empty row and the loading row can both
                    // follow the group rows.
                    if (state.isEmpty) {
                        item(content = WelviLioComposables.emptyListItem)
                    }
                    if (!state.hasMore) {
                        item(content = WelviLioComposables.itemLoadingContent)
                    }
                }
            }
        )
    }
}
