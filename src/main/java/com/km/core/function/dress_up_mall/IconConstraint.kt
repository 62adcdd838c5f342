/*
 * Constrains a square image between the parent's top and a point 13 dp above the anchor's top,
 * centred horizontally.
 */
package com.km.core.function.dress_up_mall

import androidx.compose.ui.unit.Dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension
import androidx.constraintlayout.compose.HorizontalAnchorable
import androidx.compose.ui.unit.dp

/**
 * Offsets 13 dp from anchor.top and applies a "1:1" ratio. The anchor is captured at construction.
 */
internal class IconConstraint(
    private val anchor: ConstrainedLayoutReference
) : Function1<ConstrainScope, Unit> {
    override fun invoke(it: ConstrainScope) {
        it.top.linkTo(it.parent.top)
        it.bottom.linkTo(anchor.top, 13.dp)
        // fillToConstraints sets the height to the space between the parent's top and that margin,
        // and the 1:1 ratio then copies it into the width.
        it.height = Dimension.fillToConstraints
        it.width = Dimension.ratio("1:1")
        it.centerHorizontallyTo(it.parent)
    }
}
