/*
 * Renders a chat-room entry for a live screen as either a compact floating button or a wider
 * banner that rotates through room covers. ChatRoomContent chooses the form from a DisplayMode and
 * animates between the two. The room list flows only into VoiceChatRoom, which keeps its own page
 * index, advances it on a timer and shows the cover of the room at that index. The floating button
 * shows no room data.
 */
package app.chatroom

import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.AnimatedContentTransitionScope.SlideDirection
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.togetherWith
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.basicMarquee
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.bumptech.glide.integration.compose.ExperimentalGlideComposeApi
import com.bumptech.glide.integration.compose.GlideImage
import com.bumptech.glide.integration.compose.placeholder
import com.km.core.function.live.LiveApi
import com.km.solrivo.R
import kotlinx.coroutines.delay

@Composable
fun ChatRoomContent(
    modifier: Modifier = Modifier,
    viewType: DisplayMode = DisplayMode.NORMAL,
    list: List<LiveApi.LiveRoomTotalInfo> = emptyList()
) {
    // The incoming content slides in from the Start edge while fading in, and the outgoing content
    // slides toward the End edge while fading out. Keying on the mode itself makes every mode
    // change a new content, so each switch runs this transition.
    AnimatedContent(
        targetState = viewType,
        modifier = modifier,
        transitionSpec = {
            slideIntoContainer(SlideDirection.Start) + fadeIn() togetherWith slideOutOfContainer(
                SlideDirection.End
            ) + fadeOut()
        },
        contentAlignment = Alignment.Center,
        label = "",
        contentKey = { it }
    ) {
        when (it) {
            DisplayMode.MINI -> {
                FloatingChatButton()
            }

            DisplayMode.NORMAL -> {
                VoiceChatRoom(list = list)
            }
        }
    }
}

/**
 * A fixed 50x45 dp tile with the same pink gradient and corner radius as the banner, holding a
 * white-tinted icon above a short label.
 */
@Composable
fun FloatingChatButton(
    modifier: Modifier = Modifier
) {
    Column(
        modifier = modifier
            .size(50.dp, 45.dp)
            .background(
                Brush.linearGradient(listOf(Color(0xFFFFA299), Color(0xFFFF0055))),
                RoundedCornerShape(10.dp)
            ),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Image(
            painter = painterResource(id = R.drawable.common_icon_chat),
            contentDescription = null,
            modifier = Modifier.size(25.dp),
            colorFilter = ColorFilter.tint(Color.White)
        )
        Text(
            text = stringResource(id = R.string.live_text_chat_room_floating),
            color = Color.White,
            fontSize = 11.sp
        )
    }
}

@OptIn(ExperimentalGlideComposeApi::class)
@Composable
fun VoiceChatRoom(
    modifier: Modifier = Modifier,
    list: List<LiveApi.LiveRoomTotalInfo> = emptyList()
) {
    // The index is remembered across recompositions and is not reset when the list changes; the
    // effect below brings it back into range.
    var currentPage by remember { mutableIntStateOf(0) }
    // With an empty list no timer runs, and the image falls back to an empty model. If the list
    // later becomes empty, the running effect leaves composition and is cancelled.
    if (list.isNotEmpty()) {
        // Cycles through the rooms every three seconds
        LaunchedEffect(list.size) {
            // The effect restarts only when the list size changes, not its contents. On restart it
            // wraps the old index into range: page 4 with a list shrunk to 3 becomes 1.
            currentPage %= list.size
            while (true) {
                delay(3000L)
                // With 3 rooms the index goes 0, 1, 2, 0, and so on, once per delay.
                currentPage = (currentPage + 1) % list.size
            }
        }
    }

    // Clipping comes before the border, so the cover is cut to a circle and the white ring is
    // drawn on that circle.
    val avatarModifier = Modifier
        .size(30.dp)
        .clip(CircleShape)
        .border(2.dp, Color.White, CircleShape)
    Row(
        modifier = modifier
            .size(140.dp, 45.dp)
            .background(
                Brush.linearGradient(listOf(Color(0xFFFFA299), Color(0xFFFF0055))),
                RoundedCornerShape(10.dp)
            )
            .padding(start = 8.dp, end = 10.dp),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // getOrNull covers the frame after the list shrinks but before the effect wraps the index,
        // when currentPage can be past the end. The same drawable serves as both the loading and
        // the failure placeholder.
        GlideImage(
            model = list.getOrNull(currentPage)?.info?.cover ?: "",
            contentDescription = null,
            modifier = avatarModifier,
            contentScale = ContentScale.Crop,
            loading = placeholder(R.drawable.login_ic_hp_nor),
            failure = placeholder(R.drawable.login_ic_hp_nor)
        )
        Spacer(modifier = Modifier.width(6.dp))
        // A non-filling weight gives the text column only the width left after the avatar and
        // spacer, so long text stays inside the 140 dp row.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .weight(1f, false),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Text(
                text = stringResource(id = R.string.voice_chat_room),
                color = Color.White,
                fontSize = 14.sp
            )
            // The marquee starts 400 ms after the line appears, and scrolls only if the text is
            // wider than the column.
            Text(
                text = stringResource(id = R.string.handsome_boy_chatting),
                modifier = Modifier.basicMarquee(initialDelayMillis = 400),
                color = Color.White,
                fontSize = 11.sp
            )
        }
    }
}
