/*
 * Draws the strip of room-entry barrages in Compose. showBarrages sends non-null middleState
 * values from the holder through BarrageFlowMapper and BarrageSink into a BarrageQueue. A second
 * effect runs BarrageQueueDrainer, which moves pending entries into the queue each time
 * visibleFlow emits. showBarrageItem drives every visible state through exeAnimate: NOT_START
 * records the starting offset as width and targets 0. The end of the slide-in starts
 * BarrageRemovalTimer, which sets FULLY_DISPLAYED and targets -width. The end of the slide-out
 * marks the item REMOVE and asks the queue to drop finished items.
 */
package barrage.queue

import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.key
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import barrage.state.BarrageAnimState
import barrage.state.BarrageStateHolder
import barrage.state.BarrageUiState
import com.bumptech.glide.integration.compose.ExperimentalGlideComposeApi
import com.bumptech.glide.integration.compose.GlideImage
import com.km.core.R
import com.km.core.room.model.LiveMsgItem
import app.guard.GuardLevelBadge
import kotlinx.coroutines.launch
import live.welvilio.FansBadgeContent
import live.welvilio.WelviLioIconState
import order.hasSetting
import order.toGuardInfo
import privacy.PrivacyRepository
import app.live.badge.BadgeStyle
import app.live.badge.VipBadge
import kotlin.math.roundToInt

@Composable
fun showBarrages(
    barrageUiState: BarrageStateHolder,
    onGiftBarrage: (LiveMsgItem?) -> Unit
) {
    val coroutineScope = rememberCoroutineScope()
    // The queue is remembered for the life of this composition and uses the composition's scope,
    // so it survives both recompositions and restarts of the effect below.
    val barrageManager = remember { BarrageQueue(coroutineScope) }

    // 监听弹幕状态变化，管理弹幕队列
    LaunchedEffect(barrageUiState) {
        // The effect restarts whenever a different holder is passed, so the queue is emptied
        // before collection begins, and entries from the previous holder do not stay on screen.
        barrageManager.clearAll()
        // snapshotFlow reads middleState again after each snapshot change and emits only when the
        // value differs from the last one it emitted.
        val flow = BarrageFlowMapper(snapshotFlow { barrageUiState.middleState })
        val barrageSink = BarrageSink(barrageManager)
        // This collect suspends for as long as the effect lives, so nothing after it in this block
        // would run.
        flow.collect(barrageSink)
    }

    // 启动消费队列的任务
    LaunchedEffect(Unit) {
        // The drainer runs in the remembered composition scope, not in the effect's own scope, so
        // the effect body returns at once while draining goes on until the composition is
        // disposed.
        coroutineScope.launch {
            BarrageQueueDrainer(barrageManager).drain()
        }
    }

    Column(modifier = Modifier.fillMaxWidth()) {
        // 获取当前可见的弹幕列表并显示
        val barrageUiStateList: List<BarrageUiState> = barrageManager.barrages

        // The removal callback ignores which barrage finished and calls removeFinished on the
        // whole queue.
        showBarrageList(
            barrageUiStateList,
            onBarrageRemoved = {
                barrageManager.removeFinished()
            },
            onGiftBarrage = onGiftBarrage
        )
    }
}

/**
 * Draws one entry and advances its exeAnimate state. The animation target is offsetX, and each
 * finished animation moves the state forward one step.
 */
@OptIn(ExperimentalGlideComposeApi::class)
@Composable
private fun showBarrageItem(
    barrageUiState: BarrageUiState,
    onBarrageRemoved: (BarrageUiState) -> Unit,
    onGiftBarrage: (LiveMsgItem?) -> Unit
) {
    // Once the state is REMOVE, the item emits no UI, so nothing can trigger its animation
    // listener again.
    if (barrageUiState.exeAnimate == BarrageAnimState.REMOVE) {
        // 如果已经移除了，没必要再执行它的任何动画了
        return
    }
    val coroutineScope = rememberCoroutineScope()
    // The first composition starts at the current offsetX with no animation. Every later change of
    // offsetX animates linearly over 500 ms, and finishedListener fires when that animation
    // reaches its target.
    val offsetX by animateFloatAsState(
        targetValue = barrageUiState.offsetX.value,
        animationSpec = tween(durationMillis = 500, easing = LinearEasing),
        label = "",
        finishedListener = {
            if (barrageUiState.exeAnimate == BarrageAnimState.START) {
                // 启动协程，等待展示时长结束后再移出
                coroutineScope.launch {
                    // This coroutine belongs to the item's own scope, so the wait is cancelled if
                    // the item leaves composition before the display time ends.
                    BarrageRemovalTimer(barrageUiState).run()
                }
            } else if (barrageUiState.exeAnimate == BarrageAnimState.FULLY_DISPLAYED) {
                // REMOVE is set before the callback so that any later composition of this same
                // object returns early at the top of the function.
                barrageUiState.exeAnimate = BarrageAnimState.REMOVE
                onBarrageRemoved(barrageUiState)
            }
        }
    )

    // offset reads offsetX inside its lambda, during placement, so each animation frame moves the
    // row to a new position without recomposing its content.
    Box(
        modifier = Modifier
            .padding(start = 12.dp)
            .offset { IntOffset(offsetX.roundToInt(), 0) }
            .fillMaxWidth()
    ) {
        Row(
            modifier = Modifier
                .height(26.dp)
                .background(color = Color.Black.copy(alpha = 0.8f), shape = RoundedCornerShape(8.dp))
                .padding(horizontal = 5.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // These values are remembered without keys. Because list slots are keyed by identity,
            // a slot always belongs to the same state, and later changes to enterRoom are not
            // picked up.
            val user = remember { barrageUiState.enterRoom?.from }
            val isCar: Boolean = remember {
                barrageUiState.enterRoom?.carInfo?.name?.isNotEmpty() ?: false
            }
            if (user != null) {
                val vipLevel = user.vipLevel
                // The VIP badge needs a non-zero level, and the user must not have the HideVip
                // privacy setting enabled.
                if (vipLevel != null && vipLevel != 0 && !user.hasSetting(PrivacyRepository.PrivacyOption.HideVip)) {
                    VipBadge(style = BadgeStyle.LiveMsgStyle, level = vipLevel)
                }

                Spacer(modifier = Modifier.width(2.dp))
                val fansLv = user.fansLv
                // A positive fans level shows the fans badge; otherwise, including when the level
                // is null, the guard badge is shown instead.
                if (fansLv != null && fansLv > 0) {
                    FansBadgeContent(
                        state = WelviLioIconState(
                            user.fansLv ?: 1,
                            user.fansIcon ?: "",
                            user.fansBgColor ?: "",
                            user.fansName ?: ""
                        )
                    )
                } else {
                    GuardLevelBadge(state = user.toGuardInfo())
                }

                Spacer(modifier = Modifier.width(2.dp))
                // 昵称
                Text(
                    text = user.nick ?: "",
                    modifier = Modifier.widthIn(min = 0.dp, max = 140.dp),
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = TextStyle(color = Color.White, fontSize = 14.sp)
                )

                Spacer(modifier = Modifier.width(2.dp))
                Text(
                    text = stringResource(
                        when (isCar) {
                            true -> R.string.enter_room_with_car
                            else -> R.string.enter_room
                        }
                    ),
                    modifier = Modifier.widthIn(min = 0.dp, max = 140.dp),
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = TextStyle(color = Color(0xFF7AEFFF), fontSize = 14.sp)
                )
            }
            // The car section sits outside the user check, so a car entry with no sender still
            // shows the car name, the picture and the button.
            if (isCar) {
                val carInfo = barrageUiState.enterRoom?.carInfo
                if (carInfo != null) {
                    Text(
                        text = carInfo.name,
                        modifier = Modifier.widthIn(min = 0.dp, max = 140.dp),
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1,
                        style = TextStyle(color = Color.White, fontSize = 14.sp)
                    )
                    Spacer(modifier = Modifier.width(2.dp))
                    GlideImage(
                        model = carInfo.picUrl,
                        contentDescription = null,
                        modifier = Modifier.size(26.dp)
                    )
                    Spacer(modifier = Modifier.width(2.dp))
                    Text(
                        text = stringResource(R.string.i_want_too),
                        modifier = Modifier
                            .background(color = Color(0xFFF02436), shape = RoundedCornerShape(14.dp))
                            .padding(horizontal = 5.dp, vertical = 2.dp)
                            .clickable(
                                interactionSource = remember { MutableInteractionSource() },
                                indication = null
                            ) {
                                // The callback receives the raw enterRoom message, not the UI
                                // state.
                                onGiftBarrage(barrageUiState.enterRoom)
                            },
                        style = TextStyle(color = Color.White, fontSize = 12.sp)
                    )
                }
            }
        }
    }

    // This runs in the first composition of a new item. Example: if offsetX starts at 300f, width
    // becomes 300f and the target becomes 0f. The next composition then slides the row from 300 to
    // 0, the timer later targets -300, and that final slide moves the row off to the left.
    if (barrageUiState.exeAnimate == BarrageAnimState.NOT_START) {
        val offsetXValue = barrageUiState.offsetX.value
        barrageUiState.exeAnimate = BarrageAnimState.START
        barrageUiState.width = offsetXValue
        barrageUiState.offsetX.value = 0f
        barrageUiState.alpha = 1.0f
    }
}

/**
 * Stacks all entries in one full-width Box, 26 dp tall, so they overlap and are told apart only by
 * their horizontal offsets.
 */
@Composable
fun showBarrageList(
    barrageUiStates: List<BarrageUiState>,
    modifier: Modifier = Modifier,
    onBarrageRemoved: (BarrageUiState) -> Unit,
    onGiftBarrage: (LiveMsgItem?) -> Unit
) {
    Box(
        modifier = modifier
            .fillMaxWidth()
            .height(26.dp)
    ) {
        // Each item is keyed by its identity, so item slots follow the barrage, not list position.
        for (index in barrageUiStates.indices) {
            key(System.identityHashCode(barrageUiStates[index])) {
                showBarrageItem(
                    barrageUiState = barrageUiStates[index],
                    onBarrageRemoved = onBarrageRemoved,
                    onGiftBarrage = onGiftBarrage
                )
            }
        }
    }
}
