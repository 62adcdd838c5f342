/*
 * Builds a ranked list of chat-room users with Compose, plus a bar for one user's own rank drawn
 * over the list's bottom edge. MyRankBar stacks RankList, which only wraps RankListScreen in a
 * column, under a RankItem for `state.state`. RankListScreen turns the loading and error flags of
 * SubTypeState into a LoadState, lays the entries out in a LazyColumn and asks for more data once
 * the last row is composed. Every row, in the list and in the bar, is drawn by RankItem, so a
 * change there shows in both places.
 */
package app.chat.rank

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.km.core.R
import com.km.core.function.chat.viewmodel.ChatRoomTotalRankViewModel
import app.media.ui.dinFontFamily
import loading.LoadState
import app.ui.state.LoadingStateContainer
import app.userhead.UserHead
import app.userhead.UserHeadState
import app.prinemex.PrineMex

/**
 * Stateless holder; all data comes in through the SubTypeState argument and results leave through
 * the callbacks.
 */
object RankListRenderer {

    /**
     * Draws one row: rank label, avatar, nick, level badge, icon and count. The label text comes
     * from `rank`, but its colour comes from `item.rank`; these differ in MyRankBar, where a rank
     * of 150 prints "100+" but stays grey.
     */
    @Composable
    private fun RankItem(
        modifier: Modifier = Modifier,
        rank: String = "",
        item: ChatRoomTotalRankViewModel.RoomRankListState?,
        resId: Int,
        onClick: (ChatRoomTotalRankViewModel.RoomRankListState) -> Unit = { }
    ) {
        // Nothing is shown without an item
        if (item != null) {
            // The click handler is attached to the caller's modifier, so the whole row area,
            // padding included, takes the tap.
            Row(
                modifier = modifier.clickable { onClick(item) },
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // A rank of "0" prints as "-", so an unranked user shows a dash instead of zero.
                val title = if (rank == "0") "-" else rank
                Box (modifier = Modifier.size(width = 28.dp, height = 20.dp), contentAlignment = Alignment.Center){
                    Text(text = title, style = TextStyle(
                        color = when (item.rank) {
                            1 -> Color(0xFFFFB840)
                            2 -> Color(0xFFA7BEFF)
                            3 -> Color(0xFFF4B09F)
                            else -> Color(0xFF858693).copy(alpha = 0.6f)
                        }, fontSize = 16.sp, fontWeight = FontWeight.Bold,
                        fontFamily = dinFontFamily
                    ))
                }
                Spacer(modifier = Modifier.width(4.dp))
                UserHead(
                    modifier = Modifier
                        .size(48.dp)
                        .background(color = Color(0xFFE5E5E5), shape = RoundedCornerShape(50)),
                    state = UserHeadState(id = item.headState.img)
                )
                // The weight of 1f makes this column take all width left after the fixed-size
                // parts, keeping icon and count at the row's end while a long nick is cut with an
                // ellipsis.
                Column(
                    modifier = Modifier.padding(start = 10.dp).weight(1f),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    Text(
                        text = item.nick,
                        style = TextStyle(
                            color = Color(0xFF111520),
                            fontSize = 13.sp,
                            fontWeight = FontWeight.Medium
                        ),
                        maxLines = 1,
                        overflow = TextOverflow.Ellipsis
                    )
                    Spacer(modifier = Modifier.height(3.dp))
                    Row(
                        modifier = Modifier,
                        verticalAlignment = Alignment.CenterVertically,
                        horizontalArrangement = Arrangement.Start
                    ) {
                        PrineMex(
                            level = item.anchorLevelState
                        )
                    }
                }
                // The drawable comes from the caller through `resId`; both callers here pass the
                // same diamond icon.
                Image(
                    painter = painterResource(id = resId),
                    contentDescription = null,
                    modifier = Modifier.size(14.dp)
                )
                Spacer(modifier = Modifier.width(3.dp))
                Text(
                    text = item.rainbowCount,
                    style = TextStyle(
                        color = Color(0xFF111520),
                        fontSize = 14.sp,
                        fontWeight = FontWeight.Bold,
                        fontFamily = dinFontFamily
                    ),
                )
            }
        }
    }

    @Composable
    private fun RankListScreen(
        modifier: Modifier = Modifier,
        state: ChatRoomTotalRankViewModel.SubTypeState,
        onBottomReach: () -> Unit,
        onTryAgain: () -> Unit = {},
        onClick: (ChatRoomTotalRankViewModel.RoomRankListState) -> Unit = { }
    ) {
        // The remembered value is overwritten on each recomposition below, so its initial Success
        // only lasts until that assignment.
        val screenState = remember {
            mutableStateOf<LoadState>(LoadState.Success)
        }
        screenState.value = when {
            // Full-screen Loading is only used while the list is still empty; loading with items
            // already present stays Success, so the rows remain and the loading-more footer is
            // shown instead. When loading, empty and error are all true, Loading wins because it
            // is checked first.
            state.isLoading && state.items.isEmpty() -> LoadState.Loading
            state.hasError -> LoadState.Error
            else -> LoadState.Success
        }
            val lazyListState = rememberLazyListState()
            // Keyed on `state`, so a new SubTypeState instance rebuilds the derived value;
            // `items.size` is read from that instance.
            val lazyListSize by remember(state) {
                derivedStateOf {
                    state.items.size
                }
            }
            LoadingStateContainer(
                state = screenState.value,
                    modifier = modifier,
                    onRetry = {
                        onTryAgain()
                    }
                ) {
                    LazyColumn(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(top = 7.dp),
                        state = lazyListState,
                        contentPadding = PaddingValues(bottom = 68.dp),
                        verticalArrangement = Arrangement.spacedBy(0.dp)
                    ) {
                        // Each composed row starts an effect keyed on the list size; it restarts
                        // when the size changes, and only the row whose index equals size minus
                        // one calls `onBottomReach`. With 20 items, row 19 fires on composition;
                        // after a page brings the size to 40, row 39 fires once it is composed.
                        // The call repeats whenever that last row leaves and re-enters
                        // composition.
                        itemsIndexed(state.items) { index, item ->
                            LaunchedEffect(lazyListSize) {
                                if (index == lazyListSize - 1) {
                                    // 当最后一个item可见时，触发加载
                                    onBottomReach()
                                }
                            }
                            // The list rows use start padding of 8dp, while the pinned bar in
                            // MyRankBar uses 3dp.
                            RankItem(
                                modifier = Modifier
                                    .fillMaxHeight()
                                    .height(68.dp)
                                    .padding(start = 8.dp, end = 23.dp),
                                rank = item.rank.toString(),
                                item = item,
                                resId = R.drawable.icon_diamond_def,
                                onClick = onClick
                            )
                        }
                        // While a further page is loading, one extra item is appended after the
                        // rows.
                        if (state.isLoadingMore) {
                            item(
                                content = BannerComposables.itemContent
                            )
                        }
                        // This item is appended whenever more pages remain, so it can appear
                        // together with the loading item above.
                        if (!state.isEnd) {
                            item(
                                content = BannerComposables.placeholderContent
                            )
                        }
                    }
                }
    }

    /**
     * Public entry for the list alone: the caller's modifier goes to the outer Column, and
     * RankListScreen gets its default modifier.
     */
    @Composable
    fun RankList(
        modifier: Modifier = Modifier,
        state: ChatRoomTotalRankViewModel.SubTypeState,
        onBottomReached: () -> Unit,
        onTryAgain: () -> Unit,
        onClick: (ChatRoomTotalRankViewModel.RoomRankListState) -> Unit = { }
    ) {
        // Column with a single child; it only carries the modifier and the full width.
        Column(
            modifier = modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            RankListScreen(
                state = state,
                onBottomReach = { onBottomReached() },
                onTryAgain = { onTryAgain() },
                onClick = onClick
            )

        }

    }

    /**
     * Full-height white box holding the list with the current user's row pinned over its bottom
     * edge.
     */
    @Composable
    fun MyRankBar(
        modifier: Modifier = Modifier,
        state: ChatRoomTotalRankViewModel.SubTypeState, onBottomReached: () -> Unit = {},
        onTryAgain: () -> Unit = {},
        onClick: (ChatRoomTotalRankViewModel.RoomRankListState) -> Unit = { }
    ) {
        Box(
            modifier = modifier
                .fillMaxHeight()
                .background(Color.White),
            contentAlignment = Alignment.CenterEnd
        ) {
            // The list fills the box; its bottom content padding of 68dp equals the bar height
            // below, so the last row can scroll up out from under the bar.
            RankList(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 8.dp),
                state = state,
                onBottomReached = onBottomReached,
                onTryAgain = onTryAgain,
                onClick = onClick
            )
            // Declared after the list, so it is drawn on top of it. Shadow and background come
            // before padding in the chain, so they cover the whole 68dp bar while only the content
            // is inset. Ranks above 100 print as "100+" (101 gives "100+", 100 gives "100"). When
            // `state.state` is null, RankItem gets a null item and draws nothing.
            RankItem(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(68.dp)
                    .shadow(
                        elevation = 6.dp,
                        spotColor = Color.Black.copy(alpha = 0.1f)
                    )
                    .background(color = Color.White)
                    .align(Alignment.BottomEnd)
                    .padding(start = 3.dp, end = 23.dp),
                rank = if ((state.state?.rank ?: 0) > 100) "100+" else state.state?.rank.toString(),
                item = state.state,
                resId = R.drawable.icon_diamond_def,
                onClick = onClick
            )

        }
    }
}
