/*
 * Supplies Compose helpers for UI elements. They pin font scale to 1, make an element follow its
 * layout position with a spring, drop repeated clicks within a time window, spin content without
 * end, outline placeholders only in previews, and look up the navigation bar height. Each Modifier
 * extension uses composed, so every call site keeps its own remembered state.
 * getNavigationBarHeight reads the root window insets and falls back to getFallbackBarHeight when
 * they report zero.
 */
package app.media.ui

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector2D
import androidx.compose.animation.core.InfiniteRepeatableSpec
import androidx.compose.animation.core.VectorConverter
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.spring
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Indication
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.offset
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.ReadOnlyComposable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.draw.drawWithCache
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.layout.positionInRoot
import androidx.compose.ui.platform.AbstractComposeView
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.drawText
import androidx.compose.ui.text.rememberTextMeasurer
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.round
import androidx.compose.ui.unit.sp
import androidx.core.view.WindowInsetsCompat
import app.util.StatusBarUtils
import kotlinx.coroutines.launch

/**
 * Provides the current density with the font scale fixed to 1.
 */
@Composable
fun ProvideFixedDensity(
    content: @Composable () -> Unit
) {
    // Only the density is copied, so dp-to-px conversion is unchanged while sp sizes in content
    // ignore the user's font scale.
    CompositionLocalProvider(
        LocalDensity provides Density(
            density = LocalDensity.current.density,
            fontScale = 1f
        ),
        content = { content() },
    )
}

/**
 * Animates the element to its new position whenever its position in the root changes.
 */
fun Modifier.withDefaultStyle(): Modifier {
    return composed {
        val coroutineScope = rememberCoroutineScope()
        // Holds the element's latest position in the root, which onGloballyPositioned writes after
        // each layout.
        var targetOffset by remember { mutableStateOf(IntOffset.Zero) }
        // Held in state so one Animatable survives recomposition and keeps its progress between
        // placements.
        var animatableDelegate by remember { mutableStateOf<Animatable<IntOffset, AnimationVector2D>?>(null) }

        onGloballyPositioned { targetOffset = it.positionInRoot().round() }.offset {
            // The Animatable is created on first placement, starting at whatever targetOffset
            // holds then.
            val animatable =
                animatableDelegate ?: Animatable(targetOffset, IntOffset.VectorConverter)
                    .also { animatableDelegate = it }
            // A spring is launched only when the target changes, so repeated placements at the
            // same position do not restart it.
            if (animatable.targetValue != targetOffset) {
                coroutineScope.launch {
                    animatable.animateTo(targetOffset, spring(stiffness = 400f))
                }
            }
            // Returns the animated value minus the real position. Example: if the element moves
            // from x=0 to x=100 while the value is still 0, the offset is -100, so it is drawn at
            // its old spot and slides to its new one as the offset shrinks to 0.
            animatableDelegate?.let { it.value - targetOffset } ?: IntOffset.Zero
        }
    }
}

/**
 * Like [androidx.compose.foundation.clickable], but ignores clicks that come within
 * [throttleMillis] of the last handled one.
 */
fun Modifier.throttledClickable(
    throttleMillis: Long = 500L,
    indication: Indication? = null,
    interactionSource: MutableInteractionSource? = null,
    enabled: Boolean = true,
    onClick: () -> Unit
): Modifier = composed {
    // The time is remembered so the throttle window survives recomposition. Starting at 0 lets the
    // first click through once uptime exceeds throttleMillis.
    val lastClickTime = remember {
        mutableLongStateOf(0L)
    }
    // A new wrapper is built on each recomposition but shares the remembered time, so the latest
    // onClick is called under the same window.
    val throttledAction = ThrottledAction(throttleMillis, lastClickTime, onClick)
    return@composed clickable(
        interactionSource = interactionSource,
        indication = indication,
        enabled = enabled,
        onClick = { throttledAction() }
    )
}


/**
 * Disposes the composition as soon as the view is detached from the window.
 */
fun AbstractComposeView.setDisposeOnDetach() {
    setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnDetachedFromWindow)
}

// 无限旋转动画
fun Modifier.spinningModifier() = then(Modifier.composed {
    // The float goes from 0 to 360 over 1300 ms and then restarts, the default repeat mode of
    // InfiniteRepeatableSpec.
    val infiniteTransition = rememberInfiniteTransition(label = "")
    val animRotate by infiniteTransition.animateFloat(
        initialValue = 0f,
        targetValue = 360f,
        animationSpec = remember {
            InfiniteRepeatableSpec(
                animation = tween(1300),
            )
        },
        label = ""
    )
    Modifier.graphicsLayer {
        // animRotate is read inside the layer block, so each frame updates only the layer's
        // rotation instead of recomposing.
        rotationZ = animRotate
    }
})

private val defaultTextColor = Color(0xFFF0DF56)
private val defaultLabelStyle =
    TextStyle(color = Color(0xFFFF6347), fontSize = 13.sp)

/**
 * 只显示对应的占位
 * @param text 在开启动态预览时展示的
 */
fun Modifier.previewPlaceholder(
    color: Color = defaultTextColor,
    cornerRadius: Dp = 3.dp,
    text: String? = null,
    labelStyle: TextStyle = defaultLabelStyle,
) = composed {
    // Outside inspection mode this adds nothing, so the placeholder costs nothing at runtime.
    if (!LocalInspectionMode.current) {
        Modifier
    } else {
        val textMeasurer = rememberTextMeasurer()
        Modifier.drawWithCache {
            onDrawBehind {
                // cornerRadius in px sets the stroke width. Insetting by half of it keeps the
                // stroke inside the bounds. Example: 3.dp at density 2 gives a 6px stroke, a 3px
                // inset and a rectangle 6px smaller.
                val borderWidth = cornerRadius.toPx()
                val offset = borderWidth / 2
                drawRect(
                    color = color,
                    topLeft = Offset(offset, offset),
                    size = Size(
                        width = size.width - borderWidth,
                        height = size.height - borderWidth
                    ),
                    style = Stroke(width = borderWidth)
                )
                // The two diagonals draw an X across the full bounds.
                drawLine(
                    color = color,
                    start = Offset(0f, 0f),
                    end = Offset(size.width, size.height),
                    strokeWidth = borderWidth
                )
                drawLine(
                    color = color,
                    start = Offset(size.width, 0f),
                    end = Offset(0f, size.height),
                    strokeWidth = borderWidth
                )
                if (text != null) {
                    // The fixed constraints are the size minus half the stroke, clamped at 0 so
                    // tiny elements never give negative sizes. Example: 100px wide with a 6px
                    // stroke gives 97px.
                    val layout = textMeasurer.measure(
                        text = text, style = labelStyle, constraints = Constraints.fixed(
                            width = (size.width.toInt() - offset.toInt()).coerceAtLeast(0),
                            height = (size.height.toInt() - offset.toInt()).coerceAtLeast(0),
                        )
                    )
                    // The label starts a full stroke width in from the top-left corner, just
                    // inside the border.
                    drawText(
                        textLayoutResult = layout,
                        topLeft = Offset(borderWidth, borderWidth),
                    )
                }
            }
        }
    }
}

//region for navigation bar
/**
 * Navigation bar height from the root window insets, with a fallback when they report 0.
 */
@Composable
@ReadOnlyComposable
fun getNavigationBarHeight(): Dp {
    // The insets come from the root view, so they reflect the whole window rather than this
    // composable's position.
    val windowInsetsCompat = WindowInsetsCompat.toWindowInsetsCompat(LocalView.current.rootWindowInsets)
    val navigationDimen = windowInsetsCompat.getInsets(WindowInsetsCompat.Type.navigationBars())
    val height = LocalDensity.current.run {
        // The bottom inset in px is converted to dp with the current density.
        navigationDimen.bottom.toDp()
    }
    // Zero insets trigger the fallback source.
    return if (height == 0.dp) {
        getFallbackBarHeight()
    } else {
        height
    }
}

/**
 * Navigation bar height from [StatusBarUtils]; 0.dp in preview.
 */
@Composable
@ReadOnlyComposable
private fun getFallbackBarHeight(): Dp {
    // Preview returns 0.dp instead of asking StatusBarUtils.
    return if (LocalInspectionMode.current) {
        0.dp
    } else {
        val res = LocalContext.current

        LocalDensity.current.run {
            // The Int from StatusBarUtils is treated as px and converted to dp.
            StatusBarUtils.getNavigationBarHeight(res).toDp()
        }
    }
}

//endregion
