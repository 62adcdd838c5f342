/*
 * Renders one fan group card for a lazy list item, looking the group up by index in groups. A
 * derived flag, true when the group's level is zero or below, switches the name and level text to
 * the secondary color and hides the whole privilege section. Clicks go through remembered callback
 * objects: the avatar to actions, and the top-end more icon to selection in panelState. A launched
 * effect keyed on expanded.value runs LastItemCheckCoroutine again each time that value changes.
 */
package com.km.core.function.fans

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.material.ripple.rememberRipple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.km.core.R
import com.km.core.function.fans.FansContent.FanGroup
import com.km.core.function.fans.FansContent.FanGroupActions
import com.km.core.function.fans.FansContent.WelviLioPanelState
import app.design.Theme
import app.search.FriendsLiveAnimations
import modifier.rippleClickable
import app.userhead.UserHeadAvatar

/**
 * The opt-in covers FlowRow, which is an experimental layout API.
 */
@kotlin.OptIn(ExperimentalLayoutApi::class)
class FanRankItemContent(
    private val groups: List<FanGroup>,
    private val expanded: State<Int?>,
    private val onItemClick: (Int) -> Unit,
    private val panelState: WelviLioPanelState,
    private val actions: FanGroupActions
) {
    @Composable
    operator fun invoke(lazyItemScope: LazyItemScope, index: Int) {
        // Throws if index is outside groups, so callers must pass an index below groups.size.
        val rankItem = groups[index]
        // Remembered per group object, so a new FanGroup instance rebuilds the derived state.
        // Example: level 0 gives isLast true, level 3 gives false.
        val isLastState = remember(rankItem) {
            derivedStateOf(
                IsEmptyCheck(
                    rankItem
                )
            )
        }
        val isLast by isLastState
        // Only expanded.value is a key, so the effect restarts whenever that value changes; the
        // block is remembered on index, expanded and onItemClick and is not itself a key.
        LaunchedEffect(
            expanded.value,
            remember(index, expanded, onItemClick) {
                LastItemCheckCoroutine(index, onItemClick, expanded)
            }
        )
        // White card with 12dp rounded corners; using a Box lets the more icon overlap the column.
        Box(
            modifier = Modifier.fillMaxWidth().background(Color.White, RoundedCornerShape(12.dp))
        ) {
            Column {
                Row(
                    modifier = Modifier.padding(horizontal = 15.dp).padding(top = 15.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // A 55dp avatar box whose click handler is remembered on rankItem and actions,
                    // so the same instance is reused until either changes.
                    Box(
                        modifier = Modifier.size(55.dp).rippleClickable(
                            onClick = remember(rankItem, actions) {
                                FanGroupAvatarClickAction(rankItem, actions)
                            }
                        )
                    ) {
                        UserHeadAvatar(
                            modifier = Modifier.fillMaxSize(),
                            url = rankItem.avatar,
                        )
                        // A non-null roomInfo overlays the live animation icon on the avatar,
                        // sized to fill the box.
                        if (rankItem.roomInfo != null) {
                            FriendsLiveAnimations.renderIcon(Modifier.matchParentSize())
                        }
                    }
                    Spacer(Modifier.width(10.dp))
                    Column {
                        // The 40dp end padding keeps the ellipsized name clear of the more icon,
                        // which takes 15dp padding plus 22dp size, 37dp in all, at the top end.
                        Text(
                            text = rankItem.name,
                            modifier = Modifier.padding(end = 40.dp),
                            overflow = TextOverflow.Ellipsis,
                            maxLines = 1,
                            style = TextStyle(
                                color = if (!isLast) Theme.colors.textPrimary else Theme.colors.textSecondary,
                                fontSize = 14.sp,
                                fontWeight = FontWeight.Bold
                            )
                        )
                        Spacer(Modifier.height(4.dp))
                        FlowRow {
                            // The tags receive the state object rather than its read value, so
                            // they read isLast themselves.
                            FanGroupTags(actions, rankItem, isLastState)
                        }
                        Spacer(Modifier.height(4.dp))
                        // Formats the group's level and the score still needed into one line.
                        Text(
                            text = stringResource(
                                R.string.my_fans_group_list_level_d_need_score_d,
                                rankItem.level,
                                rankItem.needScore
                            ),
                            style = TextStyle(
                                color = if (!isLast) Theme.colors.textPrimary else Theme.colors.textSecondary,
                                fontSize = 12.sp
                            )
                        )
                    }
                }
                // Groups at level zero or below skip the privilege label, the privilege row and
                // the three-day score line.
                if (!isLast) {
                    Spacer(Modifier.height(12.dp))
                    Text(
                        text = stringResource(R.string.cur_privilege),
                        modifier = Modifier.padding(start = 15.dp),
                        style = TextStyle(
                            color = Theme.colors.textPrimary,
                            fontSize = 12.sp
                        )
                    )
                    Spacer(Modifier.height(8.dp))
                    // The row content is remembered per group, so the content lambda keeps its
                    // identity until rankItem changes.
                    LazyRow(content = remember(rankItem) { LazyRowContent(rankItem) })
                    Spacer(Modifier.height(12.dp))
                    Text(
                        text = stringResource(
                            R.string.three_day_upgrade_score, rankItem.threeDayImproveScore
                        ),
                        modifier = Modifier.padding(horizontal = 15.dp),
                        style = TextStyle(
                            color = Theme.colors.textPrimary,
                            fontSize = 12.sp
                        )
                    )
                }
                Spacer(Modifier.height(15.dp))
            }
            // Drawn last in the Box and aligned top end, so it sits over the card's top-right
            // corner; its ripple is unbounded and can spread past the 22dp icon, and a tap selects
            // this group in panelState.
            Image(
                painter = painterResource(R.drawable.fans_group_more),
                contentDescription = null,
                modifier = Modifier.padding(15.dp).size(22.dp).align(Alignment.TopEnd).clickable(
                    interactionSource = remember { MutableInteractionSource() },
                    indication = rememberRipple(bounded = false),
                    onClick = remember(panelState, rankItem) { FanGroupClickAction(panelState, rankItem) }
                )
            )
        }
    }
}
