/*
 * Offset provider that ignores the density and returns the state's current IntOffset, reading it
 * anew on each call rather than capturing it once.
 */
package com.km.core.function.vip

import androidx.compose.runtime.State
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.IntOffset

internal class OffsetLambda2(private val offsetState: State<IntOffset>) : Function1<Density, IntOffset> {
    fun computeOffset(density: Density): IntOffset {
        return offsetState.value
    }

    override fun invoke(
        density: Density
    ): IntOffset {
        return computeOffset(density)
    }
}
