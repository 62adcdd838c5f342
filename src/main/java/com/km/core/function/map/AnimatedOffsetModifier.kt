package com.km.core.function.map

import androidx.compose.ui.unit.IntOffset
import b1.a_2
import b1.m_2
import d4.d_2
import kotlin.math.roundToInt

internal class AnimatedOffsetModifier(private val offsetAnimation: a_2<Float, m_2>) : (d_2.() -> IntOffset) {
    /**
     * X stays 0; the animation value is rounded to whole pixels, so -26.6 gives -27.
     */
    override fun invoke(offset: d_2): IntOffset {
        // Apply animated offset for bouncing effect
        return IntOffset(
            0,
            offsetAnimation.m().roundToInt()
        )
    }
}
