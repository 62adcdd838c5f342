/*
 * Renders a two-column scrolling grid of feed entries, choosing a card by entry type.
 * renderRoomList sets up the LazyVerticalGrid and hands the list to buildRoomGridItems, which
 * draws ChatItemState entries with TalkRoomItem and RecommendItemState entries with
 * renderRoomItem, each as a square cell with rounded corners. Clicks go back out through two
 * callbacks: talk entries pass their whole state, and room entries pass uid and isRoom.
 * renderRoomItem stacks the cover image, a bottom gradient and the name and subtitle text inside
 * one Box.
 */
package app.rooms.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.material3.ripple
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.liveroom3.TalkRoomItem
import app.media.ui.throttledClickable
import app.userhead.UserHeadByUrl
import app.userhead.defaultProperties
import com.bumptech.glide.integration.compose.ExperimentalGlideComposeApi
import recommend.ChatItemState
import recommend.FeedItem
import recommend.RecommendItemState
import time.formatDistance

object RoomListScreen {
    /**
     * Shared no-op defaults, so callers may leave out either click handler.
     */
    private val noopIntBoolean: (Int, Boolean) -> Unit = { _, _ -> }
    private val noopItemClick: (ChatItemState) -> Unit = { }

    /**
     * @param modifier 可选 Modifier
     * @param list 直播间列表
     */
    @Composable
    fun renderRoomList(
        modifier: Modifier = Modifier,
        list: List<FeedItem>,
        onRoomClick: (Int, Boolean) -> Unit = noopIntBoolean,
        onTalkClick: (ChatItemState) -> Unit = noopItemClick
    ) {
        // Two fixed columns with 5dp gaps both ways; each cell's width is half the grid width
        // minus the gap.
        LazyVerticalGrid(
            columns = GridCells.Fixed(2),
            modifier = modifier.fillMaxWidth(),
            contentPadding = PaddingValues(bottom = 40.dp),
            verticalArrangement = Arrangement.spacedBy(5.dp),
            horizontalArrangement = Arrangement.spacedBy(5.dp)
        ) {
            buildRoomGridItems(list, onTalkClick, onRoomClick)
        }
    }

    private fun LazyGridScope.buildRoomGridItems(
        list: List<FeedItem>,
        onTalkClick: (ChatItemState) -> Unit,
        onRoomClick: (Int, Boolean) -> Unit
    ) {
        // No item keys are given, so items are identified by their position in the list.
        items(list) { item ->
            when (item) {
                is ChatItemState -> {
                    // fillMaxWidth with aspectRatio(1f) makes each cell a square as wide as its
                    // column.
                    TalkRoomItem(
                        modifier = Modifier
                            .fillMaxWidth()
                            .aspectRatio(1f)
                            .clip(RoundedCornerShape(8.dp)),
                        state = item,
                        onClickTalkRoom = onTalkClick
                    )
                }
                is RecommendItemState -> {
                    // clip comes before the click modifier in the chain, so the ripple is drawn
                    // inside the rounded corners.
                    renderRoomItem(
                        modifier = Modifier
                            .fillMaxWidth()
                            .aspectRatio(1f)
                            .clip(RoundedCornerShape(8.dp)).throttledClickable(indication = ripple()) {
                                // Reports the room's uid and its isRoom flag, not the whole state
                                // as for talk entries.
                                onRoomClick(item.uid, item.isRoom)
                            },
                        room = item
                    )
                }
                else -> {}
            }
        }
    }
    /**
     * @param modifier 可选 Modifier
     * @param room 房间信息
     */
    @OptIn(ExperimentalGlideComposeApi::class)
    @Composable
    fun renderRoomItem(
        modifier: Modifier = Modifier,
        room: RecommendItemState
    ) {
        // Room entries show subTitle as given; other entries treat it as a number for
        // formatDistance.
        val subTitle : String = if(room.isRoom){
            room.subTitle
        }else{
            // A subtitle that is not an integer, such as "abc", becomes 0, while "1200" is passed
            // on as 1200.
            formatDistance(room.subTitle.toIntOrNull() ?: 0)
        }

        Box(
            modifier = modifier
        ) {
            // Fills the whole square, with the loading and failure placeholders removed from the
            // default properties; the later children of the Box are drawn on top of it.
            UserHeadByUrl(
                modifier = Modifier
                    .fillMaxWidth()
                    .fillMaxHeight(),
                props = defaultProperties.copy(loadingPlaceHolder = null, failurePlaceholder = null),
                url = room.url
            )

            // A 60dp strip at the bottom fades from transparent to 50% black, so the white text
            // stays readable over any image.
            Box(
                modifier = Modifier
                    .height(60.dp)
                    .fillMaxWidth()
                    .background(
                        brush = Brush.verticalGradient(
                            colors = listOf(
                                Color.Transparent,
                                Color.Black.copy(alpha = 0.5f)
                            )
                        )
                    )
                    .padding(start = 5.dp, end = 5.dp, bottom = 5.dp)
                    .align(Alignment.BottomStart)
            ) {
                // The 40dp end padding leaves room for the subtitle, so a long name is cut off
                // with an ellipsis on one line.
                Text(
                    modifier = Modifier
                        .align(Alignment.BottomStart)
                        .padding(end = 40.dp),
                    text = room.name,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = TextStyle(
                        color = Color.White,
                        fontSize = 15.sp,
                        fontWeight = FontWeight.Bold
                    )
                )
                // Placed at the bottom-end corner, on the same baseline area as the name.
                Text(
                    modifier = Modifier.align(Alignment.BottomEnd),
                    text = subTitle,
                    style = TextStyle(
                        color = Color.White,
                        fontSize = 11.sp
                    )
                )
            }
        }
    }
}
