package app.barrage

import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.fans2.BarrageType
import app.fans2.BarrageTypeUtil
import barrage.state.BarrageAnimState
import barrage.state.BarrageUiState
import com.km.core.room.model.RoomMsgRoomBarrage
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlin.math.roundToInt

/**
 * Draws the room and platform barrages of a [BarrageScheduler] in its three lanes (46dp apart). A
 * lane's flow firing moves that lane's next waiting barrage onto the screen; tapping a barrage
 * passes it to [onBarrageClick].
 */
@Composable
fun RoomBarrageOverlay(scheduler: BarrageScheduler, onBarrageClick: (RoomMsgRoomBarrage) -> Unit) {
    LaunchedEffect(scheduler) {
        launch { scheduler.topFlow.collect { scheduler.typeZeroQueue.poll()?.let(scheduler::addBarrage) } }
        launch { scheduler.centerFlow.collect { scheduler.typeOneQueue.poll()?.let(scheduler::addBarrage) } }
        launch { scheduler.bottomFlow.collect { scheduler.typeTwoQueue.poll()?.let(scheduler::addBarrage) } }
    }
    // Lane 2 starts 92dp down and is 26dp high.
    Box(modifier = Modifier.fillMaxWidth().height(118.dp)) {
        scheduler.barrageList.forEach {
            RoomBarrageItem(it, onRemoved = { scheduler.removeFinished() }, onBarrageClick = onBarrageClick)
        }
    }
}

@Composable
private fun RoomBarrageItem(
    state: BarrageUiState,
    onRemoved: () -> Unit,
    onBarrageClick: (RoomMsgRoomBarrage) -> Unit,
) {
    if (state.exeAnimate == BarrageAnimState.REMOVE) return
    val barrage = state.content ?: return
    val scope = rememberCoroutineScope()
    // Slides in from the right edge, stays showDuration seconds, then slides out to the left.
    val offsetX by animateFloatAsState(
        targetValue = state.offsetX.value,
        animationSpec = tween(durationMillis = 500, easing = LinearEasing),
        label = "",
        finishedListener = {
            if (state.exeAnimate == BarrageAnimState.START) {
                scope.launch {
                    delay(barrage.showDuration * 1000L)
                    state.exeAnimate = BarrageAnimState.FULLY_DISPLAYED
                    state.offsetX.value = -state.width
                }
            } else if (state.exeAnimate == BarrageAnimState.FULLY_DISPLAYED) {
                state.exeAnimate = BarrageAnimState.REMOVE
                onRemoved()
            }
        }
    )
    val type = BarrageType.entries.firstOrNull { it.code == barrage.type }
    val text = if (type != null && BarrageTypeUtil.useSplicingText(type)) barrage.getSplicingText() else barrage.text ?: ""
    Box(
        modifier = Modifier
            .padding(start = 12.dp)
            .offset { IntOffset(offsetX.roundToInt(), state.offsetY.roundToInt()) }
    ) {
        Row(
            modifier = Modifier
                .height(26.dp)
                .background(color = Color.Black.copy(alpha = 0.8f), shape = RoundedCornerShape(13.dp))
                .clickable { onBarrageClick(barrage) }
                .padding(horizontal = 6.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                text = barrage.from.nick ?: "",
                modifier = Modifier.widthIn(max = 100.dp),
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = TextStyle(color = Color(0xFF7AEFFF), fontSize = 14.sp)
            )
            Spacer(modifier = Modifier.width(4.dp))
            Text(
                text = text,
                maxLines = 1,
                style = TextStyle(color = Color.White, fontSize = 14.sp)
            )
        }
    }
    // First composition: remember the start (right edge) as the width to slide out by, then slide to 0.
    if (state.exeAnimate == BarrageAnimState.NOT_START) {
        state.width = state.offsetX.value
        state.exeAnimate = BarrageAnimState.START
        state.offsetX.value = 0f
        state.alpha = 1f
    }
}
