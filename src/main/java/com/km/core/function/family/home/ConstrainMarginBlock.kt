package com.km.core.function.family.home

import androidx.compose.ui.unit.Dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.HorizontalAnchorable
import app.media.ui.TopBar

/**
 * Offsets the m() edge from k().f() by 56dp plus TopBar.barHeight plus margin.
 */
internal class ConstrainMarginBlock(

    private val margin: Float

) : ConstrainScope.() -> Unit {

    override fun invoke(scope: ConstrainScope) {

        // For example, with a barHeight of 24dp and a margin of 8dp the offset is 88dp. A negative
        // margin shrinks it.
        HorizontalAnchorable.d(
            scope.m(),
            scope.k().f(),
            Dp.k(
                Dp.k(
                    Dp.k(56f) + TopBar.barHeight
                ) + margin
            ),
            0.0f,
            4,
            null
        )
    }
}
