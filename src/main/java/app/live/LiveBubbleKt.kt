/*
 * Draws a 36 dp overlay with a tappable SVGA animation, floating bubble images and a count badge,
 * all driven by a shared LiveIconStore. Taps and long presses on the animation call
 * dismissAndGenerate, which advances the store and then invokes the caller's callback.
 * drawBubbleOverlay watches the store's secondaryIndex and tertiaryIndex and, on each change,
 * restarts the rise, fade, drift and pulse animations of the bubble at that index. drawBubbleItem
 * reads those animated values every frame. While scrollOffset is positive, a loop advances the
 * store and decrements scrollOffset every 130 ms, and the SVGA view pauses for 30 s after every
 * two repeats.
 */
package app.live

import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.spring
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.km.core.view.WrapSVGAImageView
import com.opensource.svgaplayer.SVGACallback
import app.design.Theme
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.launch
import app.media.ui.SvgaAsset
import app.ui.NumberFormatter
import kotlin.math.roundToInt

/**
 * Used as the bubble image's width, while bubbleInset is its height, so each bubble is drawn 30 dp
 * square.
 */
private val bubbleSize = 30.dp

private val bubbleInset = 30.dp

private fun writeBooleanState(state: MutableState<Boolean>, value: Boolean) {
    state.value = value
}

/**
 * Only onRepeat acts: each repeat adds one to loopCount. The returned result clears the callback
 * when the effect leaves composition, so a disposed overlay no longer writes to that state.
 */
private fun bindSvgaCallback(
    view: WrapSVGAImageView,
    loopCount: MutableIntState,
    disposableScope: DisposableEffectScope,
): DisposableEffectResult {
    view.callback = object : SVGACallback {
        override fun onPause() {}

        override fun onFinished() {}

        override fun onRepeat() {
            setLoopCount(loopCount, getLoopCount(loopCount) + 1)
        }

        override fun onStep(frame: Int, percentage: Double) {}
    }
    return object : DisposableEffectResult {
        override fun dispose() {
            view.callback = null
        }
    }
}

private fun getLastGenerateTime(state: MutableLongState): Long = state.longValue

private fun setLastGenerateTime(state: MutableLongState, value: Long) {
    state.longValue = value
}

private fun enableLongClickMode(state: MutableState<Boolean>) {
    writeBooleanState(state, true)
}

/**
 * Example: taps at 1000, 1050 and 1100 ms generate at 1000, skip 1050 (50 < 100), and generate at
 * 1100 (100 is not less than 100).
 */
private fun generateBubbleThrottled(
    onGenerateBubble: () -> Unit,
    lastGenerateTime: MutableLongState,
) {
    val currentTime = System.currentTimeMillis()
    // Ignore clicks that come within 100 ms of the previous one
    if (currentTime - getLastGenerateTime(lastGenerateTime) < 100) {
        return
    }
    // The time is stored only for accepted taps, so taps spaced 60 ms apart produce a bubble on
    // every other tap.
    setLastGenerateTime(lastGenerateTime, currentTime)
    onGenerateBubble()
}

private fun isLongClickEnabled(state: MutableState<Boolean>): Boolean = state.value

private fun setLongClickEnabled(state: MutableState<Boolean>, value: Boolean) {
    state.value = value
}

private fun getLoopCount(state: MutableIntState): Int = state.intValue

private fun setLoopCount(state: MutableIntState, value: Int) {
    state.intValue = value
}

private fun isPlaying(state: State<Boolean>): Boolean = state.value

private fun isLongClickMode(state: MutableState<Boolean>): Boolean = state.value

/**
 * The animated values are read inside the offset and graphicsLayer lambdas, so a moving bubble
 * updates placement and layer properties without recomposing this function.
 */
@Composable
private fun drawBubbleItem(
    modifier: Modifier = Modifier,
    bubble: LiveBubbles.Bubble,
) {
    Image(
        painter = painterResource(bubble.iconRes),
        contentDescription = null,
        modifier = modifier
            .offset {
                val offset = bubble.offsetAnim.value
                // Y is shifted up by 36 dp, the overlay's size, so a bubble at Offset.Zero starts
                // one box height above the centre.
                IntOffset(
                    offset.x.roundToInt(),
                    offset.y.roundToInt() - 36.dp.roundToPx(),
                )
            }
            .graphicsLayer {
                scaleX = bubble.pulseAnim.value
                scaleY = bubble.pulseAnim.value
                rotationZ = bubble.driftAnim.value
                alpha = bubble.fadeAnim.value
            }
            .size(width = bubbleSize, height = bubbleInset),
        contentScale = ContentScale.Fit,
    )
}

private fun isStateEmpty(state: LiveIconStore): Boolean = state.scrollOffset <= 0

/**
 * Both the tap path and the long-press path in drawSvgaBubble end up here, so the store advances
 * with true before every call to the caller's callback.
 */
private fun dismissAndGenerate(
    state: LiveIconStore,
    onGenerateBubble: () -> Unit,
) {
    state.advance(true)
    onGenerateBubble()
}

private fun isOverlayHidden(state: State<Boolean>): Boolean = state.value

@Composable
fun drawBubbleOverlay(
    modifier: Modifier = Modifier,
    state: LiveIconStore,
    onGenerateBubble: () -> Unit,
) {
    Box(
        modifier = modifier.size(36.dp),
        contentAlignment = Alignment.Center,
    ) {
        // With derivedStateOf, the Box recomposes only when scrollOffset crosses zero, not on
        // every decrement.
        val isEmpty = remember { derivedStateOf { isStateEmpty(state) } }
        if (!isOverlayHidden(isEmpty)) {
            // The loop lives inside the if block. Once scrollOffset reaches 0, the block leaves
            // composition and the loop is cancelled. It starts again when scrollOffset becomes
            // positive, so an offset of 5 drains in about 650 ms.
            LaunchedEffect(Unit) {
                while (true) {
                    state.advance(false)
                    state.scrollOffset--
                    delay(130)
                }
            }
        }
        val scope = rememberCoroutineScope()
        // 200 dp converted to pixels and negated, so bubbles rise 200 dp. At density 3 this is
        // -600 px.
        val minY = -with(LocalDensity.current) { 200.dp.toPx() }
        LaunchedEffect(Unit) {
            // drop(1) skips the index present when collection starts, so nothing animates on first
            // composition. Every later value indexes icons and must be in its range.
            snapshotFlow { state.secondaryIndex }
                .drop(1)
                .collect { index ->
                    val bubble = state.icons[index]
                    // Animations run in the remembered scope rather than inside collect, so the
                    // collector moves straight on and several bubbles can be in flight at once.
                    // snapTo returns a reused bubble to its start before the four child animations
                    // run in parallel.
                    scope.launch {
                        bubble.offsetAnim.snapTo(Offset.Zero)
                        bubble.fadeAnim.snapTo(1f)
                        launch {
                            bubble.offsetAnim.animateTo(
                                bubble.offsetAnim.value + Offset(0f, minY),
                                tween(1000, 0, FastOutSlowInEasing),
                            )
                        }
                        launch { bubble.fadeAnim.animateTo(0f, tween(1000, 0, FastOutSlowInEasing)) }
                        // A spring with damping 0.2 and stiffness 200 is underdamped, so drift and
                        // pulse overshoot and wobble before settling at 0 and 1.
                        launch { bubble.driftAnim.animateTo(0f, spring(0.2f, 200f), 300f) }
                        launch { bubble.pulseAnim.animateTo(1f, spring(0.2f, 200f), 5f) }
                    }
                }
        }
        LaunchedEffect(Unit) {
            // Mirrors the collector above, but for tertiaryIndex and the altIcons list.
            snapshotFlow { state.tertiaryIndex }
                .drop(1)
                .collect { index ->
                    val bubble = state.altIcons[index]
                    scope.launch {
                        bubble.offsetAnim.snapTo(Offset.Zero)
                        bubble.fadeAnim.snapTo(1f)
                        launch {
                            bubble.offsetAnim.animateTo(
                                bubble.offsetAnim.value + Offset(0f, minY),
                                tween(1000, 0, FastOutSlowInEasing),
                            )
                        }
                        launch { bubble.fadeAnim.animateTo(0f, tween(1000, 0, FastOutSlowInEasing)) }
                        launch { bubble.driftAnim.animateTo(0f, spring(0.2f, 200f), 300f) }
                        launch { bubble.pulseAnim.animateTo(1f, spring(0.2f, 200f), 5f) }
                    }
                }
        }
        // Box stacks children in call order, so altIcons draw above icons, and the SVGA button
        // draws above both.
        state.icons.forEach { drawBubbleItem(bubble = it) }
        state.altIcons.forEach { drawBubbleItem(bubble = it) }
        drawSvgaBubble(onGenerateBubble = { dismissAndGenerate(state, onGenerateBubble) })
        // The badge shows only for a positive currentIndex. remember(count) formats the number
        // once per distinct value.
        if (state.currentIndex > 0) {
            Box(
                modifier = Modifier
                    .height(IntrinsicSize.Max)
                    .background(Color.Black, RoundedCornerShape(50))
                    .padding(horizontal = 4.dp, vertical = 1.dp)
                    .align(Alignment.BottomCenter),
                contentAlignment = Alignment.TopStart,
            ) {
                val count = state.currentIndex
                val formattedCount = remember(count) {
                    NumberFormatter.formatThousands(count)
                }
                Text(
                    text = formattedCount,
                    style = TextStyle(
                        color = Theme.colors.textColor,
                        fontSize = 11.sp,
                    ),
                )
            }
        }
    }
}

@OptIn(ExperimentalFoundationApi::class)
@Composable
private fun drawSvgaBubble(
    modifier: Modifier = Modifier,
    onGenerateBubble: () -> Unit,
) {
    val context = LocalContext.current
    // The view is rebuilt only when the context changes, so callbacks and animation state survive
    // recomposition.
    val view = remember(context) { WrapSVGAImageView(context) }
    // Despite its name, this flag only decides whether the SVGA animation plays. It does not gate
    // combinedClickable.
    val longClickEnabled = remember { mutableStateOf(true) }
    LaunchedEffect(Unit) { view.startAnimation() }
    val loopCount = remember { mutableIntStateOf(0) }
    val scope = rememberCoroutineScope()
    val interactionSource = remember { MutableInteractionSource() }
    // It shares its interaction source with combinedClickable, so isPressed tracks a finger held
    // down on this view.
    val isPressed = interactionSource.collectIsPressedAsState()
    val enterLongClickMode = remember { mutableStateOf(false) }
    // The effect relaunches whenever either key changes. When the press ends it clears the mode,
    // which removes the repeating loop below from composition.
    LaunchedEffect(isLongClickMode(enterLongClickMode), isPlaying(isPressed)) {
        if (!isPlaying(isPressed)) {
            writeBooleanState(enterLongClickMode, false)
        }
    }
    // After two animation loops, stop the animation and resume it 30 s later
    LaunchedEffect(Unit) {
        snapshotFlow { getLoopCount(loopCount) }
            .collect {
                // Resetting the count to 0 means the next pause needs two fresh repeats. The 30 s
                // timer runs in the composable's scope, independent of this collector.
                if (it >= 2) {
                    setLoopCount(loopCount, 0)
                    setLongClickEnabled(longClickEnabled, false)
                    scope.launch {
                        delay(30000L)
                        setLongClickEnabled(longClickEnabled, true)
                    }
                }
            }
    }
    DisposableEffect(Unit) { bindSvgaCallback(view, loopCount, this) }
    LaunchedEffect(Unit) {
        // snapshotFlow emits the initial true at once, so startAnimation also runs here at start.
        // A false value parks the view on frame 0.
        snapshotFlow { isLongClickEnabled(longClickEnabled) }
            .collect {
                if (it) {
                    view.startAnimation()
                } else {
                    view.stepToFrame(0, false)
                }
            }
    }
    // While the long press lasts, generate a bubble every 100 ms
    if (isLongClickMode(enterLongClickMode)) {
        // This loop calls onGenerateBubble directly, bypassing the 100 ms tap throttle and never
        // updating lastGenerateTime.
        LaunchedEffect(Unit) {
            while (true) {
                delay(100)
                onGenerateBubble()
            }
        }
    }
    // Starting at 0 lets the first tap always pass the throttle.
    val lastGenerateTime = remember { mutableLongStateOf(0L) }
    SvgaAsset(
        modifier = modifier
            .fillMaxWidth()
            .combinedClickable(
                interactionSource = interactionSource,
                indication = null,
                onLongClick = { enableLongClickMode(enterLongClickMode) },
                onClick = { generateBubbleThrottled(onGenerateBubble, lastGenerateTime) },
            ),
        view = view,
        fileName = "live_bubble_like.svga",
    )
}
