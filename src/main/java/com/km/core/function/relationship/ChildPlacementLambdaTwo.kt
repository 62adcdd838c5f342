package com.km.core.function.relationship

import androidx.constraintlayout.compose.Measurer
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.Placeable

/**
 * Keeps the exact list given to measurement, so placement works on the same children that were
 * measured.
 */
class ChildPlacementLambdaTwo(
    private val config: Measurer,
    private val measurables: List<Measurable>,
) : Function1<Placeable.a_2, Unit> {
    override fun invoke(scope: Placeable.a_2) {
        config.h(scope, measurables)
    }
}
