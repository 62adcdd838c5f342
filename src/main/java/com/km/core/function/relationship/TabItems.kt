/*
 * Lays out one fixed-width text tab per entry in FriendValueView.friendValueTaskIds, looking up
 * each label with appString. A throttled click records the click in the pager info and then sets
 * the state's page to that tab's index. The selected tab is the one matching the tab state's index
 * and is drawn in the theme's primary colour, the rest in secondary.
 */
package com.km.core.function.relationship

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import clicks.throttleClickable
import app.design.Theme
import app.lorsatra.ScrollableTabState
import lorsatra.TabRowPagerInfo
import strings.appString

internal class TabItems(
    private val tabState: ScrollableTabState,
    private val zeroSpace: Float,
    private val state: FriendValueView.FriendValueState,
    private val pagerInfoForTabRow: TabRowPagerInfo
) {
    private fun onTabClick(index: Int) {
        pagerInfoForTabRow.markTabClicked()
        state.setPage(index)
    }

    @Composable
    fun drawTabs() {
        FriendValueView.friendValueTaskIds.forEachIndexed { index, friendTask ->
            val isSelected = tabState.selectedTabIndex() == index

            Box(
                Modifier
                    .width(zeroSpace.dp)
                    .height(30.dp)
                    .throttleClickable(onClick = { onTabClick(index) }),
                contentAlignment = Alignment.TopCenter
            ) {
                Text(
                    appString(friendTask),
                    style = TextStyle(
                        color = if (isSelected) Theme.colors.primary else Theme.colors.secondary,
                        fontSize = 15.sp,
                        fontWeight = FontWeight.Medium,
                    ),
                )
            }
        }
    }
}
