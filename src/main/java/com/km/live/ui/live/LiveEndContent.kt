package com.km.live.ui.live

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.media.ui.TopBar
import app.userhead.UserHead
import app.userhead.UserHeadState
import com.km.core.R.drawable
import com.km.live.R.string
import coil.compose.AsyncImage
import recommend.ChatItemState
import recommend.FeedItem
import recommend.RecommendItemState

/**
 * The page an audience member sees when the live (or chat stream) they watched has ended: the
 * anchor with follow and home-page buttons, and the recommended rooms and users below.
 */
object LiveEndContent {

    /**
     * The ended room and its anchor. isFollowed is true while the follow button is offered (the
     * activity starts it as the opposite of its isFocus extra); notice is a pending-request text.
     */
    class LiveEndUiState(
        val roomId: Int,
        val anchorHead: UserHeadState,
        val anchorNick: String,
        val isLivePage: Boolean,
    ) {
        var isFollowed by mutableStateOf(false)
        var notice by mutableStateOf<String?>(null)
    }

    /**
     * Recommended users ([RecommendItemState]) go to [onRecommendClick] with their uid and whether
     * they are a room; voice-room cards ([ChatItemState]) go to [onUserClick].
     */
    @Composable
    fun renderLiveStream(
        viewState: LiveEndUiState,
        pageList: List<FeedItem>,
        onCloseClick: () -> Unit,
        onFollowClick: () -> Unit,
        onOpenRoomClick: () -> Unit,
        onRecommendClick: (Int, Boolean) -> Unit,
        onUserClick: (ChatItemState) -> Unit,
    ) {
        LazyVerticalGrid(
            columns = GridCells.Fixed(2),
            modifier = Modifier.fillMaxSize().background(Color(0xFF333333)),
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp),
        ) {
            item(span = { GridItemSpan(maxLineSpan) }) {
                Header(viewState, onCloseClick, onFollowClick, onOpenRoomClick)
            }
            items(pageList) { item ->
                when (item) {
                    is RecommendItemState -> Card(item.url, item.name, item.subTitle) { onRecommendClick(item.uid, item.isRoom) }
                    is ChatItemState -> Card(item.cover, item.name, item.nick) { onUserClick(item) }
                    else -> Unit
                }
            }
        }
    }

    @Composable
    private fun Header(
        viewState: LiveEndUiState,
        onCloseClick: () -> Unit,
        onFollowClick: () -> Unit,
        onOpenRoomClick: () -> Unit,
    ) {
        Column(horizontalAlignment = Alignment.CenterHorizontally, modifier = Modifier.fillMaxWidth()) {
            CloseTopBar(Alignment.CenterEnd, onCloseClick)
            Text(
                text = stringResource(if (viewState.isLivePage) string.live_live_stream_ended else string.live_chat_stream_ended),
                color = Color.White,
                fontSize = 24.sp,
                fontWeight = FontWeight.SemiBold
            )
            UserHead(modifier = Modifier.padding(top = 24.dp).size(80.dp).clickable(onClick = onOpenRoomClick), state = viewState.anchorHead)
            Text(text = viewState.anchorNick, color = Color.White, fontSize = 16.sp, modifier = Modifier.padding(top = 8.dp))
            Row(modifier = Modifier.padding(top = 16.dp), horizontalArrangement = Arrangement.spacedBy(12.dp)) {
                if (viewState.isFollowed) {
                    Button(stringResource(string.follow), Color(0xFFF02436), onFollowClick)
                }
                Button(stringResource(string.home_page), Color.White.copy(alpha = 0.2f), onOpenRoomClick)
            }
            viewState.notice?.let {
                Text(text = it, color = Color.White.copy(alpha = 0.6f), fontSize = 12.sp, modifier = Modifier.padding(top = 8.dp))
            }
            Text(
                text = stringResource(string.hot_recommend),
                color = Color.White,
                fontSize = 16.sp,
                modifier = Modifier.fillMaxWidth().padding(start = 12.dp, top = 24.dp, bottom = 4.dp)
            )
        }
    }

    @Composable
    private fun Button(text: String, color: Color, onClick: () -> Unit) {
        Text(
            text = text,
            color = Color.White,
            fontSize = 14.sp,
            modifier = Modifier.clip(RoundedCornerShape(18.dp)).background(color).clickable(onClick = onClick)
                .padding(horizontal = 24.dp, vertical = 8.dp)
        )
    }

    @Composable
    private fun Card(image: String, title: String, subTitle: String, onClick: () -> Unit) {
        Column(modifier = Modifier.clip(RoundedCornerShape(8.dp)).clickable(onClick = onClick)) {
            AsyncImage(
                model = image,
                contentDescription = null,
                modifier = Modifier.fillMaxWidth().aspectRatio(1f),
                contentScale = ContentScale.Crop
            )
            Text(text = title, color = Color.White, fontSize = 14.sp, maxLines = 1, overflow = TextOverflow.Ellipsis,
                modifier = Modifier.padding(start = 6.dp, top = 4.dp))
            Text(text = subTitle, color = Color.White.copy(alpha = 0.6f), fontSize = 12.sp, maxLines = 1,
                modifier = Modifier.padding(start = 6.dp, bottom = 6.dp))
        }
    }
}

/** A transparent top bar with a white close icon at [closeAlignment]; [content] fills the rest of the bar. */
@Composable
internal fun CloseTopBar(closeAlignment: Alignment, onClose: () -> Unit, content: @Composable BoxScope.() -> Unit = {}) {
    TopBar.Container(Modifier, Color.Transparent) {
        Box(modifier = Modifier.fillMaxWidth().height(50.dp)) {
            Image(
                painter = painterResource(id = drawable.live_nav_icon_close_def),
                contentDescription = null,
                modifier = Modifier.align(closeAlignment).padding(horizontal = 8.dp).size(24.dp).clickable(onClick = onClose),
                colorFilter = ColorFilter.tint(Color.White)
            )
            content()
        }
    }
}
