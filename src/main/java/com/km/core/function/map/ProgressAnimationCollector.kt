package com.km.core.function.map

import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.unit.dp
import b1.a_2
import b1.l
import b1.m_2
import d4.d_2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.drop

internal class ProgressAnimationCollector(
    private val state: LocationSearchState,
    private val offsetAnimation: a_2<Float, m_2>,
    private val density: d_2
) : suspend CoroutineScope.() -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // collect handles one zoom change at a time, so a change that arrives mid-bounce waits
        // until both steps are issued.
        snapshotFlow { state.zoomLevel }
            .drop(1) // Skip initial value
            .collect {
                // Animate the indicator offset up by 10 dp, then back
                offsetAnimation.f(
                    -density.y1((10.dp)),
                    l(durationMillis = 200)
                )
                // Ends at 0f so the indicator returns to its resting position.
                offsetAnimation.f(
                    0f,
                    l(durationMillis = 200)
                )
            }
    }
}
