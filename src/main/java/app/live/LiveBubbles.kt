/*
 * Shows a full-screen tap area that calls a callback on each accepted tap and plays a short bubble
 * burst at the tap point. Loop filters taps and picks the next bubble. Run places that bubble and
 * starts four animations at once. Content reads the animated values back in the offset and
 * graphics-layer lambdas. The twelve bubbles live in the singleton and are reused in turn, so
 * their animation state is shared by every Content call, while the tap time and bubble index are
 * remembered per composition.
 */
package app.live

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.VectorConverter
import androidx.compose.animation.core.spring
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Image
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.GraphicsLayerScope
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.input.pointer.PointerInputScope
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import com.km.live.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlin.math.roundToInt

object LiveBubbles {
    val bubbleWidth: Dp = 50.dp
    val bubbleHeight: Dp = 50.dp
    private val iconIds = listOf(
        R.drawable.live_icon_1,
        R.drawable.live_icon_2,
        R.drawable.live_icon_3,
        R.drawable.live_icon_4,
        R.drawable.live_icon_5,
        R.drawable.live_icon_6,
        R.drawable.live_icon_7,
        R.drawable.live_icon_8,
        R.drawable.live_icon_9,
        R.drawable.live_icon_10,
        R.drawable.live_icon_11,
        R.drawable.live_icon_12
    )
    /**
     * Built once with the object, so every bubble starts at Offset.Zero and fully transparent.
     */
    val bubbles: List<Bubble> = iconIds.map { Bubble(iconRes = it) }

    /**
     * fadeAnim starts at 0, so a bubble stays invisible until a tap snaps it to 1; pulseAnim
     * starts at 1, the normal scale.
     */
    class Bubble(
        val iconRes: Int,
        initialOffset: Offset = Offset.Zero
    ) {
        val fadeAnim = Animatable(0f)
        val offsetAnim = Animatable(initialOffset, Offset.VectorConverter)
        val driftAnim = Animatable(0f)
        val pulseAnim = Animatable(1f)
    }

    @Composable
    fun Content(modifier: Modifier = Modifier, onClick: () -> Unit) {
        val coroutineScope = rememberCoroutineScope()
        // Remembered apart from Loop, so the debounce time and bubble position survive when Loop
        // is rebuilt.
        val lastClick = remember { mutableLongStateOf(0L) }
        val index = remember { mutableIntStateOf(0) }
        // pointerInput is keyed on this instance, so a new onClick or scope restarts gesture
        // detection with the new Loop.
        val frameRun = remember(onClick, coroutineScope) {
            Loop(onClick, coroutineScope, lastClick, index)
        }

        Box(
            modifier = modifier
                .fillMaxSize()
                .pointerInput(frameRun) {
                    detectTapGestures { offset ->
                        frameRun.onFrame(this, offset)
                    }
                }
        ) {
            // All twelve images are always composed; bubbles not yet tapped draw with alpha 0 at
            // the origin.
            bubbles.forEach { bubble ->
                Image(
                    painter = painterResource(bubble.iconRes),
                    contentDescription = null,
                    modifier = Modifier
                        .offset { bubbleOffset(bubble, this) }
                        .graphicsLayer { applyBubbleGraphics(bubble, this) }
                        .size(bubbleWidth, bubbleHeight),
                    contentScale = ContentScale.Fit
                )
            }
        }
    }

    /**
     * The animatables are read inside the graphicsLayer lambda, so a running animation updates
     * drawing without recomposing Content. driftAnim drives rotation in degrees and pulseAnim
     * drives uniform scale.
     */
    private fun applyBubbleGraphics(
        bubble: Bubble,
        graphicsScope: GraphicsLayerScope
    ) {
        graphicsScope.scaleX = bubble.pulseAnim.value
        graphicsScope.scaleY = bubble.pulseAnim.value
        graphicsScope.rotationZ = bubble.driftAnim.value
        graphicsScope.alpha = bubble.fadeAnim.value
    }

    /**
     * density is not used. Pixel values are rounded, so (250.6, 399.4) becomes (251, 399).
     */
    private fun bubbleOffset(
        bubble: Bubble,
        density: Density
    ): IntOffset {
        val anim = bubble.offsetAnim.value
        return IntOffset(anim.x.roundToInt(), anim.y.roundToInt())
    }

    private class Run(
        private val bubble: Bubble,
        private val offset: Offset,
        private val density: Density
    ) {
        /**
         * Snapping stops any animation still running on the reused bubble. At density 2 the bubble
         * is 100 by 100 px, so a tap at (300, 500) puts its top-left corner at (250, 400).
         */
        suspend fun run(scope: CoroutineScope) {
            // Place the bubble centered horizontally just above the tap point
            bubble.offsetAnim.snapTo(offset - Offset(density.run { bubbleWidth.toPx() / 2f }, density.run { bubbleHeight.toPx() }))
            bubble.fadeAnim.snapTo(1f)

            scope.launch { RiseAnim.run(bubble, density) }
            scope.launch { FadeAnim.run(bubble) }
            scope.launch { ScaleAnim.run(bubble) }
            scope.launch { PulseAnim.run(bubble) }
        }

        private object RiseAnim {
            suspend fun run(bubble: Bubble, density: Density) {
                // The target comes from the position just snapped, so at density 2 the bubble
                // rises 160 px, from y 400 to y 240, over 400 ms.
                val target = bubble.offsetAnim.value + Offset(
                    0f,
                    -density.run { 80.dp.toPx() }
                )
                bubble.offsetAnim.animateTo(target, tween(400, easing = LinearEasing))
            }
        }

        private object FadeAnim {
            suspend fun run(bubble: Bubble) {
                bubble.fadeAnim.animateTo(0f, tween(400, easing = LinearEasing))
            }
        }

        private object ScaleAnim {
            suspend fun run(bubble: Bubble) {
                // The spring starts from the current rotation with velocity 300, swings the bubble
                // and settles back at 0 degrees.
                bubble.driftAnim.animateTo(0f, spring(dampingRatio = 0.2f, stiffness = 200f), 300f)
            }
        }

        private object PulseAnim {
            suspend fun run(bubble: Bubble) {
                // Starts the scale with velocity 5, so the bubble briefly grows and wobbles before
                // it returns to 1.
                bubble.pulseAnim.animateTo(1f, spring(dampingRatio = 0.2f, stiffness = 200f), 5f)
            }
        }
    }

    private class Loop(
        private val onClick: () -> Unit,
        private val scope: CoroutineScope,
        private val lastClick: MutableLongState,
        private val index: MutableIntState
    ) {
        fun onFrame(pointerScope: PointerInputScope, offset: Offset) {
            val now = System.currentTimeMillis()
            // Ignore taps that follow the previous one within 100 ms
            if (now - lastClick.longValue <= 100L) {
                return
            }
            // Only accepted taps update the time: after a tap at 1000 ms, a tap at 1100 is ignored
            // and one at 1101 is accepted.
            lastClick.longValue = now
            onClick()
            val targetBubble = bubbles[index.intValue]
            val nextOffset = offset
            // Wraps around, so the tap after index 11 uses bubble 0 again.
            index.intValue = (index.intValue + 1) % bubbles.size
            // pointerScope serves as the Density that Run uses to convert dp to px.
            scope.launch { Run(targetBubble, nextOffset, pointerScope).run(this) }
        }
    }
}
