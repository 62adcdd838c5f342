/*
 * Pins the top edge to the parent's top at 56dp plus TopBar.barHeight plus margin, so margin 8f
 * gives 64dp plus barHeight.
 */
package com.km.core.function.family.home

import androidx.compose.ui.unit.Dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.HorizontalAnchorable
import app.media.ui.TopBar
import androidx.compose.ui.unit.dp

internal class ConstrainMarginBlock(

    private val margin: Float

) : ConstrainScope.() -> Unit {

    override fun invoke(scope: ConstrainScope) {

        scope.top.linkTo(scope.parent.top, 56.dp + TopBar.barHeight + margin.dp)
    }
}
