/*
 * Builds the drag, tilt and scale modifier for a stack of swipeable cards. The top card follows
 * the finger through a shared Animatable offset and tilts with scrollPercentage. On release, it
 * either passes to resetSwipeOffset with the swipe direction or springs back to the origin. Cards
 * that are not on top only scale up as scrollPercentage grows. dragTopHalf is written when a drag
 * starts and read by the tilt calculation, so both share one MutableState. While
 * state.isSwipeDisabled is set, the top card gets no offset, tilt or gesture handling.
 */
package com.quavovo.solrivo.function.make_friends.match

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector2D
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.gestures.detectDragGestures
import androidx.compose.foundation.layout.offset
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.input.pointer.PointerInputScope
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.util.lerp
import app.around.MatchViewModel.MatchState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlin.math.abs
import kotlin.math.roundToInt

internal class SwipeOffsetModifier(
    private val state: MatchState,
    private val isTopCard: State<Boolean>,
    private val scrollPercentage: State<Float>,
    private val offsetAnimate: Animatable<IntOffset, AnimationVector2D>,
    private val threshold: Float,
    private val onDragEnd: (Boolean) -> Unit,
    private val scope: CoroutineScope,
    private val dragTopHalf: MutableState<Boolean>
) {

    @Composable
    fun Modifier.swipeModifier(): Modifier {
        return if (isTopCard.value) {
            // Tilt follows the drag progress and is mirrored for drags started in the lower half
            val scrollPercentageAcc by remember {
                // The tilt is computed in degrees, with its sign mirrored for drags started in the
                // lower half. For example, scrollPercentage -0.4 gives lerp(0, 5, 0.4) = 2, times
                // -1 for the negative sign, which is -2 degrees from the top half and +2 from the
                // lower half.
                derivedStateOf {
                    lerp(0f, 5f, abs(scrollPercentage.value)) *
                        (if (scrollPercentage.value >= 0f) 1f else -1f) *
                        (if (dragTopHalf.value) 1f else -1f)
                }
            }
            this.then(
                if (!state.isSwipeDisabled) {
                    Modifier
                        .offset { offsetAnimate.value }
                        .rotate(scrollPercentageAcc)
                        .pointerInput(Unit) {
                            DragGestureCoroutine(
                                offsetAnimate,
                                scope,
                                scrollPercentage,
                                threshold,
                                onDragEnd,
                                dragTopHalf
                            ).run {
                                this@pointerInput.run()
                            }
                        }
                } else {
                    Modifier
                }
            )
        } else {
            // composed is used so the composable animateFloatAsState inside scaleModifier can run
            // per element.
            this.composed {
                ScaleModifier(scrollPercentage)
                    .run {
                        scaleModifier()
                    }
            }
        }
    }

    private class DragGestureCoroutine(
        private val offsetAnimate: Animatable<IntOffset, AnimationVector2D>,
        private val scope: CoroutineScope,
        private val scrollPercentage: State<Float>,
        private val threshold: Float,
        private val onDragEnd: (Boolean) -> Unit,
        private val dragTopHalf: MutableState<Boolean>
    ) {

        suspend fun PointerInputScope.run() {
            detectDragGestures(
                onDragStart = {
                    dragTopHalf.value = it.y < size.height / 2
                },
                onDragEnd = {
                    handleDragRelease(
                        scope = scope,
                        offsetAnimate = offsetAnimate,
                        threshold = threshold,
                        onDragEnd = onDragEnd,
                        dragTopHalf = dragTopHalf
                    )
                },
                onDragCancel = {
                    handleDragRelease(
                        scope = scope,
                        offsetAnimate = offsetAnimate,
                        threshold = threshold,
                        onDragEnd = onDragEnd,
                        dragTopHalf = dragTopHalf
                    )
                },
                onDrag = { _, dragAmount ->
                    launchOffsetAnimation(scope, offsetAnimate, dragAmount = dragAmount)
                }
            )
        }
        /**
         * Each drag delta snaps the offset, without animation, to the current position plus the
         * delta rounded to whole pixels. For example, a delta of (3.6, -1.2) moves the card by (4,
         * -1).
         */
        private fun launchOffsetAnimation(
            scope: CoroutineScope,
            offsetAnimate: Animatable<IntOffset, AnimationVector2D>,
            dragAmount: Offset
        ) {
            scope.launch {
                offsetAnimate.snapTo(
                    targetValue = offsetAnimate.value + IntOffset(
                        dragAmount.x.roundToInt(),
                        dragAmount.y.roundToInt()
                    )
                )
            }
        }
        private fun handleDragRelease(
            scope: CoroutineScope,
            offsetAnimate: Animatable<IntOffset, AnimationVector2D>,
            threshold: Float,
            onDragEnd: (Boolean) -> Unit,
            dragTopHalf: MutableState<Boolean>
        ) {
            // A cancelled drag is treated like a finished one. Progress above 0.2 in either
            // direction hands off to resetSwipeOffset, with a positive x offset passed as the
            // direction flag.
            if (abs(scrollPercentage.value) > 0.2f) {
                resetSwipeOffset(scope, offsetAnimate, threshold, onDragEnd, dragTopHalf, offsetAnimate.value.x > 0)
            } else {
                // Short drags snap the card back to its origin
                animateOffset(scope, offsetAnimate)
            }
        }

        /**
         * The card animates back to IntOffset.Zero with the default animation spec.
         */
        private fun animateOffset(
            scope: CoroutineScope,
            offsetAnimate: Animatable<IntOffset, AnimationVector2D>
        ) {
            scope.launch {
                offsetAnimate.animateTo(
                    targetValue = IntOffset.Zero
                )
            }
        }
    }

    /**
     * Cards below the top grow from 95% toward full size as the top card's progress rises. For
     * example, progress 0.5 targets a scale of 0.975, and animateFloatAsState smooths the change.
     */
    private class ScaleModifier(private val scrollPercentage: State<Float>) {
        private val fromScale = 0.95f

        @Composable
        fun Modifier.scaleModifier(): Modifier {
            val scale by animateFloatAsState(
                targetValue = lerp(
                    fromScale,
                    1f,
                    abs(scrollPercentage.value)
                ), label = ""
            )
            // The same factor is used for both axes, so the card keeps its aspect ratio while it
            // scales.
            return Modifier.graphicsLayer {
                scaleX = scale
                scaleY = scale
            }
        }
    }
}
