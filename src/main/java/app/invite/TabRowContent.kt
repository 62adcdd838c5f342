/*
 * Draws one clickable title for each entry in PartyPanel.tabTitles, bolding the title whose
 * position matches scrollState.selectedTabIndex. A tap reports that tab's position through
 * onClickTab. On the tab at index 1, a badge showing the size of viewModel.applyList.members is
 * overlaid at the top-end corner while that list is nonempty. The class is used as a composable
 * function through its invoke operator.
 */
package app.invite

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.design.Theme
import app.lorsatra.ScrollableTabState

class TabRowContent(
    private val scrollState: ScrollableTabState,
    private val onClickTab: (Int) -> Unit,
    private val viewModel: InviteViewModel,
) {

    @Composable
    operator fun invoke() {
        // This value is read once per composition, and every tab compares its own index against
        // it.
        val selectedTabIndex = scrollState.selectedTabIndex
        PartyPanel.tabTitles.forEachIndexed { index, stringRes ->
            val isSelected = selectedTabIndex == index

            Box {
                Box(
                    modifier = Modifier
                        .padding(start = 15.dp, end = 15.dp)
                        .fillMaxWidth()
                        .clickable(
                            interactionSource = remember { MutableInteractionSource() },
                            indication = null
                        ) {
                            // The callback receives the tab's position, not its string resource.
                            onClickTab(index)
                        },
                    contentAlignment = Alignment.Center
                ) {
                    Text(
                        text = stringResource(stringRes),
                        style = if (isSelected) PartyPanel.boldTextStyle else PartyPanel.normalTextStyle
                    )
                }

                // Pending-application count badge on the second tab
                if (index == 1 && viewModel.applyList.members.isNotEmpty()) {
                    // This box is aligned to the top-end of the enclosing Box, which takes its
                    // size from the padded, full-width title box, so the badge sits at that tab's
                    // top-right corner.
                    Box(
                        modifier = Modifier.align(Alignment.TopEnd)
                    ) {
                        // RoundedCornerShape(50) rounds each corner by 50 percent, which gives a
                        // pill shape. Background is applied before padding, so the 3dp side
                        // padding lies inside the accent fill. The 12dp minimums keep a single
                        // digit such as "3" roughly circular, while a count like "12" stretches
                        // the pill horizontally.
                        Text(
                            text = viewModel.applyList.members.size.toString(),
                            modifier = Modifier
                                .align(Alignment.TopEnd)
                                .background(
                                    color = Theme.colors.accent,
                                    shape = RoundedCornerShape(50)
                                )
                                .padding(start = 3.dp, end = 3.dp)
                                .widthIn(min = 12.dp)
                                .heightIn(min = 12.dp),
                            style = TextStyle(
                                color = Color.White,
                                fontSize = 12.sp,
                                textAlign = TextAlign.Center
                            )
                        )
                    }
                }
            }
        }
    }
}
