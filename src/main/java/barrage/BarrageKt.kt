/*
 * Shows a one-line strip of back-coin notices that slide in, pause, then slide out. BarrageOverlay
 * passes states from a BarrageStateHolder into a BarrageQueue. When the queue's visibleFlow emits,
 * one pending entry moves into the visible list, which BarrageList draws as BarrageItems. Each
 * item moves itself through exeAnimate (NOT_START, START, FULLY_DISPLAYED, REMOVE). Its
 * animation-finished callback advances that state and finally asks the queue to drop finished
 * entries.
 */
package barrage

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.navigation.stringResourceFormat
import app.ui.htmlToAnnotatedString
import barrage.queue.BarrageQueue
import barrage.state.BarrageAnimState
import barrage.state.BarrageStateHolder
import barrage.state.BarrageUiState
import com.km.core.R
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.launch
import kotlin.math.roundToInt

/**
 * 全局 Barrage 容器，供各页面直接调用
 * @param barrageUiState 当前弹幕状态容器
 */
@Composable
fun BarrageOverlay(barrageUiState: BarrageStateHolder) {
    val scope = rememberCoroutineScope()

    // 所有弹幕入队管理
    val barrageManager = remember { BarrageQueue(scope) }

    // 监听页面传入的弹幕状态变化，提交给 manager
    LaunchedEffect(barrageUiState) {
        // Runs again whenever a different holder instance is passed, so entries from the previous
        // holder are cleared before collecting. snapshotFlow skips consecutive equal values, so an
        // unchanged state is submitted only once.
        barrageManager.clear()
        snapshotFlow { barrageUiState.getBottomState() }
            .filter { it?.backCoin != null }
            .collect { state ->
                if (state != null) {
                    barrageManager.submitBarrage(state)
                }
            }
    }

    // 消费 visibleFlow，添加到 barrages
    LaunchedEffect(Unit) {
        // Each emission moves at most one queued entry into barrages, so one emission reveals one
        // notice.
        scope.launch {
            barrageManager.visibleFlow.collect {
                if (barrageManager.pendingQueue.size > 0) {
                    val next = barrageManager.pendingQueue.poll() // 从队列中取出第一个弹幕
                    if (next != null) {
                        barrageManager.addBarrage(next)
                    }
                }
            }
        }
    }

    Column(
        modifier = Modifier.fillMaxWidth()
    ) {
        // The removed item passed to the callback is ignored; removeFinished decides what to drop.
        BarrageList(
            barrageUiStates = barrageManager.barrages,
            onBarrageRemoved = {barrageManager.removeFinished()}
        )
    }
}

@Composable
private fun BarrageItem(
    barrageUiState: BarrageUiState,
    onBarrageRemoved: (BarrageUiState) -> Unit,
) {
    // A removed item draws nothing, though it stays in the list until removeFinished drops it.
    if (barrageUiState.exeAnimate == BarrageAnimState.REMOVE) return
    val scope = rememberCoroutineScope()

    // The target changes twice, giving two 500 ms tweens. After the START tween ends, the item
    // holds for 2000 ms and then targets -width. After the FULLY_DISPLAYED tween ends, it is
    // marked REMOVE and reported.
    val animatedOffsetX by animateFloatAsState(
        targetValue = barrageUiState.offsetX.value,  // 目标位置
        animationSpec = tween(500),  // 动画时长
        label = "",
        finishedListener = {
            if (barrageUiState.exeAnimate == BarrageAnimState.START) {
                scope.launch {
                    delay(2000)
                    barrageUiState.exeAnimate = BarrageAnimState.FULLY_DISPLAYED
                    barrageUiState.offsetX.value = -barrageUiState.width
                }
            } else if (barrageUiState.exeAnimate == BarrageAnimState.FULLY_DISPLAYED) {
                barrageUiState.exeAnimate = BarrageAnimState.REMOVE
                onBarrageRemoved(barrageUiState)
            }
        }
    )
    Box(
        modifier = Modifier
            .padding(start = 12.dp)
            .offset {
                // Offset is read in the layout lambda, so each animation frame moves the box
                // without recomposing the text.
                IntOffset(
                    animatedOffsetX.roundToInt(),
                    0
                )
            }
            .fillMaxWidth(),
        contentAlignment = Alignment.CenterStart
    ) {
        Row(
            modifier = Modifier
                .height(26.dp)
                .background(
                    Color.Black.copy(0.8f),
                    RoundedCornerShape(8.dp)
                )
                .padding(horizontal = 6.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // A null backCoin is shown as 0.
            Text(
                text = stringResourceFormat(
                    R.string.back_coin_d, barrageUiState.backCoin ?: 0
                ).htmlToAnnotatedString(),
                color = Color.White,
                fontSize = 14.sp,
            )
        }
    }
    // This runs after animateFloatAsState has already taken the starting offset as its initial
    // value, so the item first appears there. If the state were reset earlier, the item would
    // start at 0 with no slide-in. For example, a starting offsetX of 300 stores width 300,
    // animates 300 to 0, holds, then animates 0 to -300.
    if (barrageUiState.exeAnimate == BarrageAnimState.NOT_START) {
        val lastX = barrageUiState.offsetX.value
        barrageUiState.exeAnimate = BarrageAnimState.START
        barrageUiState.width = lastX
        barrageUiState.offsetX.value = 0f
        barrageUiState.alpha = 1f
    }
}

@Composable
fun BarrageList(
    barrageUiStates: List<BarrageUiState>,
    modifier: Modifier = Modifier,
    onBarrageRemoved: (BarrageUiState) -> Unit,
) {
    // All items share one 26dp box aligned to the start, so they overlap and differ only by their
    // x offset.
    Box(
        modifier = modifier
            .fillMaxWidth()
            .height(26.dp),
        contentAlignment = Alignment.CenterStart
    ) {
        barrageUiStates.forEach {
            BarrageItem(barrageUiState = it, onBarrageRemoved = onBarrageRemoved)
        }
    }
}
