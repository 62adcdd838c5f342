package app.priletec

import android.view.TextureView
import android.view.ViewGroup
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.compositionLocalOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import app.dice.PkHeader
import app.live.pk.PkGoAhead
import app.live.pk.PkPhase
import app.live.pk.PkResult
import app.live.pk.PrileTecMicState
import app.live.pk.PrileTecState
import app.live.pk.PrileTecTeam
import app.userhead.UserHeadByUrl
import com.km.core.R

/**
 * The mic state of both PK sides, provided by PrileTecScreenView from PkMatchManager's flows.
 */
val muteStateHolder = compositionLocalOf { PrileTecMicState() }

private val HostColor = Color(0xFFFF457F)
private val CompetitorColor = Color(0xFF4AA1FF)
private val labelStyle = TextStyle(color = Color.White, fontSize = 10.sp, fontWeight = FontWeight.Medium)
private val scoreStyle = TextStyle(color = Color.White, fontSize = 12.sp, fontWeight = FontWeight.Bold)

/**
 * The PK screen: the host's video (secondary texture) on the left and the competitor's
 * (primary texture) on the right, the header with both anchors, the score bar, the countdown,
 * the lead marks from feeds.events, the result in the punish stage and each side's top gift
 * senders. A tap on a sender opens its card (onIndexChanged(uid)), a tap on an empty sender row
 * reports null, a tap on the competitor's video goes to the competitor (onStateChanged), and
 * the rules mark opens the PK rules (onStop).
 */
@Composable
fun renderPrileTecPanel(
    feeds: PrileTecState,
    listener: PkCallbacks,
    textureProvider: DualTextureSource
) {
    val mic = muteStateHolder.current
    var hostAhead by remember(feeds) { mutableStateOf(false) }
    var competitorAhead by remember(feeds) { mutableStateOf(false) }
    LaunchedEffect(feeds) {
        feeds.events.collect { goAhead ->
            when (goAhead) {
                PkGoAhead.HostGoAhead -> {
                    hostAhead = true
                    competitorAhead = false
                }
                PkGoAhead.CompetitorGoAhead -> {
                    competitorAhead = true
                    hostAhead = false
                }
            }
        }
    }

    Column(Modifier.fillMaxWidth()) {
        Box(
            Modifier
                .fillMaxWidth()
                .aspectRatio(3f / 2f)
        ) {
            Row(Modifier.fillMaxSize()) {
                PkVideo(
                    modifier = Modifier
                        .weight(1f)
                        .fillMaxHeight(),
                    texture = textureProvider.secondaryTexture,
                    muted = mic.competitorCloseMyMic,
                    ahead = hostAhead,
                    isHost = true
                )
                PkVideo(
                    modifier = Modifier
                        .weight(1f)
                        .fillMaxHeight()
                        .clickable { listener.onStateChanged(feeds) },
                    texture = textureProvider.primaryTexture,
                    muted = mic.competitorMicIsClose,
                    ahead = competitorAhead,
                    isHost = false
                )
            }
            PkHeader(
                modifier = Modifier
                    .align(Alignment.TopCenter)
                    .padding(top = 6.dp),
                hostInfo = feeds.hostState.info,
                competitorInfo = feeds.competitorInfo.info
            )
            Text(
                text = countdownText(feeds),
                modifier = Modifier
                    .align(Alignment.BottomCenter)
                    .padding(bottom = 6.dp)
                    .background(Color.Black.copy(alpha = 0.4f), RoundedCornerShape(50))
                    .padding(horizontal = 8.dp, vertical = 2.dp),
                style = scoreStyle
            )
            Text(
                text = "?",
                modifier = Modifier
                    .align(Alignment.TopEnd)
                    .padding(6.dp)
                    .size(18.dp)
                    .background(Color.Black.copy(alpha = 0.4f), RoundedCornerShape(50))
                    .clickable { listener.onStop() },
                style = scoreStyle.copy(textAlign = androidx.compose.ui.text.style.TextAlign.Center)
            )
            if (feeds.stage == PkPhase.PunishStage) {
                Text(
                    text = stringResource(
                        when (resultOf(feeds)) {
                            PkResult.HostWin -> R.string.pk_win
                            PkResult.CompetitorWin -> R.string.pk_lose
                            PkResult.NoWin -> R.string.pk_tie
                        }
                    ),
                    modifier = Modifier.align(Alignment.Center),
                    style = TextStyle(color = Color.White, fontSize = 20.sp, fontWeight = FontWeight.Bold)
                )
            }
        }
        ScoreBar(feeds.hostState.score, feeds.competitorInfo.score)
        Row(
            Modifier
                .fillMaxWidth()
                .padding(horizontal = 8.dp, vertical = 4.dp)
        ) {
            TopSenders(Modifier.weight(1f), feeds.hostState, Alignment.Start, listener)
            TopSenders(Modifier.weight(1f), feeds.competitorInfo, Alignment.End, listener)
        }
    }
}

@Composable
private fun PkVideo(modifier: Modifier, texture: TextureView, muted: Boolean, ahead: Boolean, isHost: Boolean) {
    Box(modifier.background(Color.Black)) {
        AndroidView(
            factory = {
                // The same TextureView is kept by PrileTecScreenView across recompositions.
                (texture.parent as? ViewGroup)?.removeView(texture)
                texture
            },
            modifier = Modifier.fillMaxSize()
        )
        AnimatedVisibility(
            visible = ahead,
            modifier = Modifier
                .align(Alignment.TopCenter)
                .padding(top = 76.dp),
            content = if (isHost) PkTransitions.enterContent else PkTransitions.exitContent
        )
        if (muted) {
            Text(
                text = stringResource(R.string.pk_off_sound),
                modifier = Modifier
                    .align(if (isHost) Alignment.BottomStart else Alignment.BottomEnd)
                    .padding(6.dp)
                    .background(Color.Black.copy(alpha = 0.4f), RoundedCornerShape(50))
                    .padding(horizontal = 6.dp, vertical = 2.dp),
                style = labelStyle
            )
        }
    }
}

/**
 * Host share of the bar: half when both scores are 0, else host / (host + competitor).
 */
@Composable
private fun ScoreBar(hostScore: Int, competitorScore: Int) {
    val fraction = if (hostScore == 0 && competitorScore == 0) 0.5f
    else hostScore / (hostScore.toFloat() + competitorScore)
    Box(
        Modifier
            .fillMaxWidth()
            .height(16.dp)
            .background(CompetitorColor)
    ) {
        Box(
            Modifier
                .fillMaxHeight()
                .fillMaxWidth(fraction)
                .background(HostColor)
        )
        Row(
            Modifier
                .align(Alignment.CenterStart)
                .padding(start = 12.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(text = stringResource(R.string.my_group), style = labelStyle)
            Spacer(Modifier.width(5.dp))
            Text(text = hostScore.toString(), style = scoreStyle)
        }
        Row(
            Modifier
                .align(Alignment.CenterEnd)
                .padding(end = 12.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(text = competitorScore.toString(), style = scoreStyle)
            Spacer(Modifier.width(5.dp))
            Text(text = stringResource(R.string.other_group), style = labelStyle)
        }
    }
}

@Composable
private fun TopSenders(modifier: Modifier, team: PrileTecTeam, alignment: Alignment.Horizontal, listener: PkCallbacks) {
    Box(modifier, contentAlignment = if (alignment == Alignment.Start) Alignment.CenterStart else Alignment.CenterEnd) {
        if (team.topGiftSenders.isEmpty()) {
            Box(
                Modifier
                    .size(22.dp)
                    .background(Color.White.copy(alpha = 0.2f), RoundedCornerShape(50))
                    .clickable { listener.onIndexChanged(null) }
            )
        } else {
            Row {
                team.topGiftSenders.forEach { sender ->
                    UserHeadByUrl(
                        modifier = Modifier
                            .padding(horizontal = 2.dp)
                            .size(22.dp)
                            .clickable { listener.onIndexChanged(sender.uid) },
                        url = sender.head
                    )
                }
            }
        }
    }
}

private fun resultOf(state: PrileTecState): PkResult = when {
    state.hostState.score > state.competitorInfo.score -> PkResult.HostWin
    state.hostState.score < state.competitorInfo.score -> PkResult.CompetitorWin
    else -> PkResult.NoWin
}

/**
 * remainingSeconds as m:ss, e.g. 125 gives 2:05.
 */
private fun countdownText(state: PrileTecState): String {
    val seconds = state.remainingSeconds.coerceAtLeast(0)
    return "%d:%02d".format(seconds / 60, seconds % 60)
}
