/*
 * Suspending block that plays a bounce on offsetAnimation each time state.zoomLevel changes after
 * its first value: up by 10 dp converted to pixels, then back to 0, each over 200 ms. The
 * collector suspends through both animateTo calls, so the next change is handled only after the
 * bounce finishes.
 */
package com.km.core.function.map

import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.unit.dp
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.tween
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.ui.unit.Density
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.drop

internal class ProgressAnimationCollector(
    private val state: LocationSearchState,
    private val offsetAnimation: Animatable<Float, AnimationVector1D>,
    private val density: Density
) : suspend CoroutineScope.() -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        snapshotFlow { state.zoomLevel }
            .drop(1) // Skip initial value
            .collect {
                // Animate the indicator offset up by 10 dp, then back
                offsetAnimation.animateTo(
                    -density.run { (10.dp).toPx() },
                    tween(durationMillis = 200)
                )
                // This starts from wherever the first animation ended, e.g. -20 px at density 2.0,
                // and returns to the rest offset 0.
                offsetAnimation.animateTo(
                    0f,
                    tween(durationMillis = 200)
                )
            }
    }
}
