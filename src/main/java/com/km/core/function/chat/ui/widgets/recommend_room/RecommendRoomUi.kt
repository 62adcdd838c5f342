package com.km.core.function.chat.ui.widgets.recommend_room

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.live.recommend.DefaultTabItem
import app.live.recommend.EmptyStateComposables
import com.bumptech.glide.integration.compose.ExperimentalGlideComposeApi
import com.bumptech.glide.integration.compose.GlideImage
import com.km.core.R

/**
 * The side panel of [LiveRoomRecDlgFragment]: a column of recommended rooms that loads the next
 * page when its last row shows, with an optional action row ([content]) under the list.
 */
object RecommendRoomUi {

    @Composable
    fun RecommendRoomPanel(
        state: LiveRoomRecDlgVM,
        onRoomItemClick: (LiveRoomRecDlgVM.RoomItemState) -> Unit,
        modifier: Modifier = Modifier,
        content: (@Composable () -> Unit)? = null,
    ) {
        val listState = state.state
        Column(
            modifier
                .width(130.dp)
                .fillMaxHeight()
                .background(Color.Black.copy(alpha = 0.7f))
        ) {
            Box(Modifier.weight(1f).fillMaxWidth()) {
                // A finished first load with no rooms shows the "no more recommend" hint.
                if (listState.items.isEmpty() && !listState.isEnabled()) {
                    EmptyStateComposables.recommendItemContent(DefaultTabItem)
                } else {
                    LazyColumn(
                        modifier = Modifier.fillMaxWidth(),
                        contentPadding = PaddingValues(horizontal = 10.dp, vertical = 12.dp)
                    ) {
                        itemsIndexed(listState.items) { index, item ->
                            // Reaching the last row asks for the next page.
                            LaunchedEffect(listState.items.size) {
                                if (index == listState.items.size - 1) {
                                    state.onLoadMore()
                                }
                            }
                            RoomItem(item, onClick = { onRoomItemClick(item) })
                        }
                        if (listState.isLoadingMore()) {
                            item(content = EmptyStateComposables.itemPlaceholderContent)
                        }
                        if (!listState.isEnabled() && listState.items.isNotEmpty()) {
                            item(content = EmptyStateComposables.itemLoadingContent)
                        }
                    }
                }
            }
            content?.invoke()
        }
    }

    @OptIn(ExperimentalGlideComposeApi::class)
    @Composable
    private fun RoomItem(item: LiveRoomRecDlgVM.RoomItemState, onClick: () -> Unit) {
        Column(
            Modifier
                .fillMaxWidth()
                .padding(bottom = 12.dp)
                .clickable(onClick = onClick)
        ) {
            Box(
                Modifier
                    .fillMaxWidth()
                    .aspectRatio(1f)
                    .clip(RoundedCornerShape(8.dp))
            ) {
                GlideImage(
                    model = item.roomCover.ifEmpty { item.headImg },
                    contentDescription = null,
                    modifier = Modifier.fillMaxWidth().aspectRatio(1f),
                    contentScale = ContentScale.Crop
                )
                if (item.isLock) {
                    Image(
                        painter = painterResource(R.drawable.icon_lock_def),
                        contentDescription = null,
                        modifier = Modifier
                            .align(Alignment.TopEnd)
                            .padding(4.dp)
                            .size(16.dp)
                    )
                }
            }
            Spacer(Modifier.height(4.dp))
            Text(
                text = item.roomName,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis,
                style = TextStyle(color = Color.White, fontSize = 12.sp)
            )
            Text(
                text = item.nick,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis,
                style = TextStyle(color = Color.White.copy(alpha = 0.6f), fontSize = 10.sp)
            )
        }
    }
}
