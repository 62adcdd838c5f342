/*
 * Draws one 55 dp seat tile by stacking children in a single centered Box, in call order. The
 * layers are a speaking halo, the avatar, a level badge, the nick, a row with the owner tag and an
 * animated mic icon, and last a one-shot SVGA animation. Every layer reads from the optional
 * SeatState. With no seat, the avatar and nick get null state and the badge and animation are
 * skipped. The animation's file name comes from seat.nickname, and after ten seconds the tile
 * clears that field itself.
 */
package app.chat.rank

import androidx.compose.animation.Crossfade
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.requiredSize
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.chat.nick.UserNick
import androidx.compose.ui.text.TextStyle
import app.media.ui.SvgaAsset
import com.bumptech.glide.integration.compose.ExperimentalGlideComposeApi
import app.media.ui.rememberPlaybackState
import app.userhead.UserHead
import app.userhead.UserHeadAvatar
import com.km.core.R
import kotlinx.coroutines.delay
import live.seat.SeatState

/**
 * White bold 12 sp style for the nick, built once at file level rather than on each recomposition.
 */
private val textStyle = TextStyle.Default.copy(
    color = Color.White,
    fontSize = 12.sp,
    fontWeight = FontWeight.Bold,
)

@OptIn(ExperimentalGlideComposeApi::class)
@Composable
fun TalkRoomItem(
    modifier: Modifier = Modifier,
    seat: SeatState? = null,
) {
    val size = 55.dp

    Box(modifier = modifier.size(size), contentAlignment = Alignment.Center) {
        // Keyed on seat, so a different SeatState rebuilds the derived value. A null seat or a
        // null inner seat counts as not speaking.
        val isSpeaking by remember(seat) { derivedStateOf { seat?.seat?.speaking == true } }

        if (isSpeaking) {
            // The 75 dp halo is larger than the 55 dp Box. requiredSize lets it ignore the
            // parent's constraints so it can extend past the avatar's edge.
            SvgaAsset(
                modifier = Modifier
                    .requiredSize(75.dp)
                    .align(Alignment.Center),
                fileName = "talk_room_avatar_bg.svga"
            )
        }

        UserHead(
            modifier = Modifier.size(size),
            props = UserHeadAvatar.defaultProperties.copy(showPendant = true),
            state = seat?.seat?.headState
        )

        // True only when the inner seat exists, so the badge is hidden for a seat with no inner
        // seat.
        val hasRoomInfo by remember(seat) { derivedStateOf { seat?.seat != null } }

        if (hasRoomInfo) {
            val level = seat?.seat?.level ?: 0
            CountBadge(
                modifier = Modifier.padding(vertical = 50.dp),
                count = level
            )
        }

        UserNick(
            modifier = Modifier
                .heightIn(max = 90.dp)
                .padding(vertical = 60.dp),
            state = seat?.seat?.nickState,
            style = textStyle
        )

        Row(
            modifier = Modifier
                .align(Alignment.CenterStart)
                .padding(horizontal = 58.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Spacer(modifier = Modifier.width(11.5f.dp))
            Image(
                painter = painterResource(id = R.drawable.ic_room_owner_tag),
                contentDescription = null,
                modifier = Modifier.size(15.dp),
                contentScale = ContentScale.Fit,
            )
            Spacer(modifier = Modifier.width(4.dp))
            // Reads speaking directly instead of through isSpeaking. It fades between the two mic
            // icons over 100 ms each time the flag flips.
            Crossfade(
                targetState = seat?.seat?.speaking == true,
                animationSpec = tween(durationMillis = 100),
                label = "",
                content = MicStateIconComposables.micIconLambda
            )
        }

        // seat is smart-cast to non-null inside this block, which is why nickname can be read and
        // written without safe calls.
        if (seat != null) {
            val nickname = seat.nickname
            if (!nickname.isNullOrEmpty()) {
                // Keyed on nickname: a new non-empty value restarts the ten-second timer.
                // Recomposing with the same value keeps the timer already running.
                LaunchedEffect(nickname) {
                    // Clear it again after 10 seconds
                    delay(10_000)
                    // Once the field is empty, the isNullOrEmpty check above fails on a later
                    // recomposition. The animation is then removed from the tile.
                    seat.nickname = ""
                }

                val state = rememberPlaybackState()
                // One loop makes the animation play once. The value is set again on every
                // recomposition.
                state.loops = 1
                SvgaAsset(modifier = Modifier.fillMaxWidth(), fileName = nickname, playbackState = state)
            }
        }
    }
}
