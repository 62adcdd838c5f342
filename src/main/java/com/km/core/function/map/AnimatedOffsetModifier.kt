/*
 * Turns the current value of a float Animatable into a vertical-only IntOffset for use as an
 * offset lambda, rounding to whole pixels (-27.6 becomes -28). The Density receiver is ignored.
 */
package com.km.core.function.map

import androidx.compose.ui.unit.IntOffset
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.ui.unit.Density
import kotlin.math.roundToInt

internal class AnimatedOffsetModifier(private val offsetAnimation: Animatable<Float, AnimationVector1D>) : (Density.() -> IntOffset) {
    override fun invoke(offset: Density): IntOffset {
        // Apply animated offset for bouncing effect
        return IntOffset(
            0,
            offsetAnimation.value.roundToInt()
        )
    }
}
