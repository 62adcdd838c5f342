/*
 * Draws a two-colour bar whose split point follows our share of ourCount plus otherCount, with a
 * marker at the split, a count label at each end, a short gain badge beside each count and fan
 * overlays shown while a per-side countdown is positive. The split is animated in Dp and then
 * turned into pixel offsets by the helper functions at the bottom, so the bar, the marker and both
 * overlays all move with one offsetWidth value. Each side keeps its own countdown and CountState
 * in remembered state. The point and animation effects are handed that state, GiftPointWrapper
 * shows each CountState, and the countdowns control the overlays through showOur and showOther.
 */
package app.dice

import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.animation.togetherWith
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.animation.core.LinearOutSlowInEasing
import com.km.core.R
import kotlinx.coroutines.delay
import app.media.ui.SvgaImage
import androidx.compose.ui.unit.times

// Inset on each side of the bar that the split marker never enters.
private val IndicatorWidth = 34.dp

private val ActiveColor = Color(0xFFFF457F)
private val InactiveColor = Color(0xFF4AA1FF)

/**
 * Fills the available width at a fixed 16dp height, and every position below is derived from the
 * measured maxWidth.
 */
@Composable
fun GiftIndicator(
    modifier: Modifier = Modifier,
    visible: Boolean,
    ourCount: Int,
    otherCount: Int
) {
    BoxWithConstraints(
        modifier = modifier
            .fillMaxWidth()
            .height(16.dp)
    ) {
        // Distance the split can travel: the full width minus the 34dp inset on both sides,
        // recomputed only when maxWidth changes. At 375dp wide this is 307dp.
        val widthOffset = remember(maxWidth) { maxWidth - 2 * IndicatorWidth }
        // Our share of the total, animated over 500ms. Zero counts are handled first, so 0 to 0
        // sits in the middle and a one-sided score pins the split to that end. Otherwise 3 to 1,
        // for example, gives 0.75.
        val fraction by animateFloatAsState(
            targetValue = if (ourCount == 0 && otherCount == 0) {
                0.5f
            } else if (ourCount == 0) {
                0f
            } else if (otherCount == 0) {
                1f
            } else ourCount / (ourCount.toFloat() + otherCount),
            animationSpec = tween(500, easing = LinearOutSlowInEasing),
            label = ""
        )

        // Split position measured from the left edge, kept between 34dp and maxWidth minus 34dp.
        // At 375dp wide with fraction 0.75: 34 + 307 × 0.75 = 264.25dp.
        val offsetWidth = IndicatorWidth + widthOffset * fraction

        Box(
            modifier = Modifier
                .fillMaxSize(),
        ) {
            Canvas(modifier = Modifier.fillMaxSize()) {
                drawIndicatorLine(offsetWidth)
            }

            // The 16dp marker is moved by offsetOur so that its centre sits on the split.
            if (visible) {
                SvgaImage(
                    modifier = Modifier
                        .offset { offsetOur(offsetWidth, this) }
                        .fillMaxHeight()
                        .width(16.dp),
                    url = "pk_ks_zjz.svga"
                )
            }

            // Per-side countdowns that control the fan overlays. They are created here, outside
            // the rows, because both the overlays and the point effects inside the rows need them.
            val ourCountdown = remember { mutableIntStateOf(0) }
            val otherCountdown = remember { mutableIntStateOf(0) }

            // This effect exists only while the countdown is above zero. When the value drops to
            // zero it leaves composition and is cancelled, and a later positive value starts a
            // fresh one, since the Unit key alone would never restart it.
            if (ourCountdown.intValue > 0) {
                LaunchedEffect(Unit) {
                    ourCountdownEffect(ourCountdown)
                }
            }
            if (otherCountdown.intValue > 0) {
                LaunchedEffect(Unit) {
                    otherCountdownEffect(otherCountdown)
                }
            }

            // Keyed on visible, so a change in visibility rebuilds the derived state. Inside it,
            // reading the countdown makes the overlay follow every change of that value.
            val ourShow by remember(visible) { derivedStateOf { showOur(visible, ourCountdown) } }
            val otherShow by remember(visible) { derivedStateOf { showOther(visible, otherCountdown) } }

            // Anchored at the start and shifted by offsetWidth minus 375dp, so it moves with the
            // split. At offsetWidth 264.25dp it is moved 110.75dp to the left.
            AnimatedVisibility(
                visible = ourShow,
                modifier = Modifier.align(Alignment.CenterStart).offset { offsetOurCorrection(offsetWidth, this) },
                enter = fadeIn(),
                exit = fadeOut(),
            ) {
                FansContent()
            }

            // Anchored at the end and shifted right by 375dp minus the width to the right of the
            // split. At 375dp wide this equals offsetWidth, for example 264.25dp.
            AnimatedVisibility(
                visible = otherShow,
                modifier = Modifier.align(Alignment.CenterEnd).offset { offsetOther(maxWidth, offsetWidth, this) },
                enter = fadeIn(),
                exit = fadeOut(),
            ) {
                FansContent(false)
            }

            Row(
                modifier = Modifier
                    .align(Alignment.CenterStart)
                    .padding(start = 12.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Text(
                    text = stringResource(id = R.string.my_group),
                    style = TextStyle(color = Color.White, fontSize = 10.sp, fontWeight = FontWeight.Medium)
                )
                Spacer(modifier = Modifier.width(5.dp))
                Text(
                    text = ourCount.toString(),
                    style = TextStyle(color = Color.White, fontSize = 12.sp, fontWeight = FontWeight.Bold)
                )
                Spacer(modifier = Modifier.width(4.dp))

                // Holds ourCount as it was at first composition. Later changes to ourCount do not
                // update it here.
                val ourDao = remember { mutableIntStateOf(ourCount) }
                val ourCountState = remember { mutableStateOf(CountState(0)) }

                // Runs once for the life of this row and links the point state to our countdown.
                LaunchedEffect(Unit) {
                    ourPointEffect(ourCountState, ourCountdown)
                }

                // Runs again on every change of ourCount, cancelling any previous run that has not
                // finished.
                LaunchedEffect(ourCount) {
                    ourAnimationEffect(ourCount, ourDao, ourCountState)
                }

                GiftPointWrapper(pointWrapper = ourCountState.value, contentAlignment = Alignment.TopStart)
            }

            Row(
                modifier = Modifier
                    .align(Alignment.CenterEnd)
                    .padding(end = 12.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // Mirrors the left row: otherDao keeps otherCount from first composition, and the
                // two effects below use the same Unit and count keys.
                val otherDao = remember { mutableIntStateOf(otherCount) }
                val otherCountState = remember { mutableStateOf(CountState(0)) }

                LaunchedEffect(Unit) {
                    otherPointEffect(otherCountState, otherCountdown)
                }

                LaunchedEffect(otherCount) {
                    otherAnimationEffect(otherCount, otherDao, otherCountState)
                }

                GiftPointWrapper(pointWrapper = otherCountState.value, contentAlignment = Alignment.TopEnd)

                Spacer(modifier = Modifier.width(4.dp))
                Text(
                    text = otherCount.toString(),
                    style = TextStyle(color = Color.White, fontSize = 12.sp, fontWeight = FontWeight.Bold)
                )
                Spacer(modifier = Modifier.width(5.dp))
                Text(
                    text = stringResource(id = R.string.other_group),
                    style = TextStyle(color = Color.White, fontSize = 10.sp, fontWeight = FontWeight.Medium)
                )
            }
        }
    }
}

// Shows a positive point gain for one second, then hides it again.
@Composable
private fun GiftPointWrapper(
    modifier: Modifier = Modifier,
    pointWrapper: CountState,
    contentAlignment: Alignment
) {
    // Null means nothing is shown, and AnimatedContent still passes that null on to PointContent.
    var shownPoint by remember { mutableStateOf<CountState?>(null) }

    // Keyed on the CountState value, so a new value arriving within the second cancels the pending
    // delay and restarts the one-second display. Counts of zero or less clear the badge at once.
    LaunchedEffect(pointWrapper) {
        shownPoint = if (pointWrapper.count <= 0) null else pointWrapper
        delay(1000L)
        shownPoint = null
    }

    // A new point slides up from below while the previous one slides out through the top, each
    // with a fade.
    AnimatedContent(
        targetState = shownPoint,
        modifier = modifier,
        transitionSpec = {
            (slideInVertically { it } + fadeIn()) togetherWith
                (slideOutVertically { -it } + fadeOut())
        },
        contentAlignment = contentAlignment,
        label = ""
    ) { point ->
        PointContent(point)
    }
}

// Our share of the bar on the left, the other side's share on the right.
private fun DrawScope.drawIndicatorLine(left: Dp) {
    // The left rectangle spans from x 0 to the split, at full height.
    drawRect(
        color = ActiveColor,
        size = Size(left.toPx(), size.height)
    )
    // With no size given, drawRect fills from topLeft to the bottom-right corner, so this
    // rectangle covers the rest of the bar.
    drawRect(
        color = InactiveColor,
        topLeft = Offset(left.toPx(), 0f)
    )
}

/**
 * Left pixel offset of the 16dp marker is the split minus 8dp, each rounded separately. At
 * 264.25dp the marker spans roughly 256 to 272dp, centred on the split.
 */
private fun offsetOur(offsetWidth: Dp, density: Density): IntOffset {
    val widthOffset = with(density) {
        offsetWidth.roundToPx() - 8.dp.roundToPx()
    }

    return IntOffset(widthOffset, 0)
}

/**
 * Pixel shift for the start-aligned overlay. It is negative while offsetWidth is under 375dp.
 */
private fun offsetOurCorrection(offsetWidth: Dp, density: Density): IntOffset {
    val widthOffset = with(density) {
        ((-375).dp + offsetWidth).roundToPx()
    }

    return IntOffset(widthOffset, 0)
}

/**
 * Pixel shift for the end-aligned overlay: 375dp minus the bar width to the right of the split.
 */
private fun offsetOther(maxWidth: Dp, offsetWidth: Dp, density: Density): IntOffset {
    val widthOffset = with(density) {
        (375.dp - (maxWidth - offsetWidth)).roundToPx()
    }

    return IntOffset(widthOffset, 0)
}

/**
 * The overlay shows only while the indicator is visible and this side's countdown is positive.
 * showOther applies the same test to the other side.
 */
private fun showOur(visible: Boolean, countdown: MutableIntState) = visible && countdown.intValue > 0

private fun showOther(visible: Boolean, countdown: MutableIntState) = visible && countdown.intValue > 0
