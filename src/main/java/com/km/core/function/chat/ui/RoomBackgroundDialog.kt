/*
 * Shows a dialog where the user pages through room backgrounds three at a time, picks one and
 * confirms it with a save switch. RoomBackgroundDialog owns the pager state and one
 * MutableIntState that holds the chosen list index. It hands that state to every
 * RoomBackgroundPage, whose tile taps write the index, and reads it back to set the switch and
 * find the chosen bean. The caller hears of a choice only when save is tapped with a valid index,
 * through onSelectBackground followed by onDismissRequest.
 */
package com.km.core.function.chat.ui

import androidx.compose.animation.core.spring
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.runtime.MutableIntState
import androidx.compose.ui.layout.ContentScale
import com.bumptech.glide.integration.compose.ExperimentalGlideComposeApi
import com.bumptech.glide.integration.compose.GlideImage
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PagerDefaults
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.km.core.R
import dialog.Dialog
import app.design.Theme
import app.media.ui.ToggleSwitch
import kotlin.math.ceil
import kotlin.math.roundToInt

/**
 * Items are matched to selectedBackground by id, and a null selectedBackground opens with no tile
 * selected.
 */
@Composable
fun RoomBackgroundDialog(
    show: Boolean,
    onDismissRequest: () -> Unit,
    roomBackgroundList: List<RoomBackgroundUiBean>,
    selectedBackground: RoomBackgroundUiBean?,
    onSelectBackground: (RoomBackgroundUiBean) -> Unit
) {
    Dialog(
        visible = show,
        onDismissRequest = onDismissRequest
    ) {

        // Three backgrounds per page, rounded up so a part page still gets its own page: 6 items
        // give 2 pages, 7 or 8 give 3. An empty list gives 0 pages. Recomputed only when the list
        // changes.
        val totalPage = remember(roomBackgroundList) {
            derivedStateOf {
                ceil(roomBackgroundList.size / 3f).roundToInt()
            }
        }

        // The page count is read through the lambda, so the pager follows the derived count when
        // the list changes. No initial page is given, so the pager opens on page 0 even when the
        // selected background sits on a later page.
        val pagerState = rememberPagerState(initialPageOffsetFraction = 0f) {
            totalPage.value
        }

        // This holds -1 when no item's id equals selectedBackground?.id, and -1 means nothing is
        // chosen. It is keyed on both inputs, so a new list or a new selection from the caller
        // drops any unsaved tap. For example, a match at the fifth item gives 4, which is on page
        // 1.
        val selectIndex = remember(roomBackgroundList, selectedBackground) {
            mutableIntStateOf(
                roomBackgroundList.indexOfFirst { it.id == selectedBackground?.id }
            )
        }

        Column(
            modifier = Modifier
                .fillMaxWidth()
                .clip(RoundedCornerShape(topStart = 16.dp, topEnd = 16.dp))
                .background(Color.White),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {

            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(52.dp),
                contentAlignment = Alignment.Center
            ) {
                Text(
                    text = stringResource(R.string.set_room_background),
                    style = TextStyle(
                        color = Theme.colors.textPrimary,
                        fontSize = 15.sp,
                        fontWeight = FontWeight.Medium
                    )
                )
            }

            // Side padding and page spacing are both 22dp, so at rest each neighbouring page
            // starts exactly at the viewport edge and does not show.
            HorizontalPager(
                state = pagerState,
                modifier = Modifier
                    .fillMaxWidth(),
                contentPadding = PaddingValues(horizontal = 22.dp),
                pageSpacing = 22.dp,
                flingBehavior = PagerDefaults.flingBehavior(
                    state = pagerState,
                    snapAnimationSpec = spring(
                        stiffness = 400f,
                        // settle once the page is within 10dp of its snap position
                        visibilityThreshold = with(LocalDensity.current) { 10.dp.toPx() }
                    )
                )
            ) { page ->
                RoomBackgroundPage(
                    roomBackgroundList,
                    page,
                    selectIndex
                )
            }
            Spacer(Modifier.height(10.dp))
            // A single page or an empty list shows no dots and also drops the 22dp spacer below
            // them.
            if (totalPage.value > 1) {
                Row(
                    horizontalArrangement = Arrangement.spacedBy(5.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // Only the dot for the pager's current page is drawn at full alpha, and the
                    // rest are drawn at 0.2.
                    repeat(totalPage.value) { index ->
                        Box(
                            modifier = Modifier
                                .size(5.dp)
                                .background(
                                    color = Theme.colors.primary.copy(
                                        alpha = if (index == pagerState.currentPage) 1f else 0.2f
                                    ),
                                    shape = CircleShape
                                )
                        )
                    }
                }
                Spacer(Modifier.height(22.dp))
            }
            // This is passed to ToggleSwitch as its checked state, so the switch reflects whether
            // any tile is chosen.
            val isSelected = selectIndex.intValue != -1

            ToggleSwitch(
                modifier = Modifier.width(225.dp),
                content = {
                    Text(text = stringResource(R.string.save))
                },
                checked = isSelected,
                onClick = {
                    if (selectIndex.intValue != -1) {
                        // The index is safe to use on this list because selectIndex is
                        // re-remembered whenever roomBackgroundList changes.
                        onSelectBackground(roomBackgroundList[selectIndex.intValue])
                        onDismissRequest.invoke()
                    }
                }
            )
            Spacer(Modifier.height(30.dp))
        }
    }
}

/**
 * One pager page: up to three backgrounds of [roomBackgroundList], from index page * 3. The tile at
 * the shared [selectIndex] gets a primary border; tapping a tile selects its list index.
 */
@OptIn(ExperimentalGlideComposeApi::class)
@Composable
private fun RoomBackgroundPage(
    roomBackgroundList: List<RoomBackgroundUiBean>,
    page: Int,
    selectIndex: MutableIntState
) {
    // Page 2 starts at index 6 and covers indices 6 to 8.
    val start = page * 3
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.spacedBy(10.dp)
    ) {
        for (index in start until start + 3) {
            // Past the end of the list this returns null. With 7 items, page 2 shows index 6, and
            // indices 7 and 8 become spacers.
            val bean = roomBackgroundList.getOrNull(index)
            if (bean == null) {
                // Keeps a short last page's tiles at the same width as a full page's.
                Spacer(Modifier.weight(1f))
                continue
            }
            // Each tile compares its own list index, not its slot on the page, so at most one tile
            // across all pages is bordered.
            val isSelected = selectIndex.intValue == index
            // The width comes from the row weight and the height from the 9:16 ratio. A tap shows
            // no ripple because indication is null. It writes this tile's index into the shared
            // state, which moves the border and updates the save switch.
            Box(
                modifier = Modifier
                    .weight(1f)
                    .aspectRatio(9f / 16f)
                    .clip(RoundedCornerShape(8.dp))
                    .background(Color(0xFFF5F5F5))
                    .border(
                        width = 2.dp,
                        color = if (isSelected) Theme.colors.primary else Color.Transparent,
                        shape = RoundedCornerShape(8.dp)
                    )
                    .clickable(
                        interactionSource = remember { MutableInteractionSource() },
                        indication = null
                    ) { selectIndex.intValue = index }
            ) {
                // The image is cropped to fill the tile, and the light grey box background stays
                // visible wherever no image is drawn.
                GlideImage(
                    model = bean.url,
                    contentDescription = null,
                    modifier = Modifier.fillMaxSize(),
                    contentScale = ContentScale.Crop
                )
            }
        }
    }
}
