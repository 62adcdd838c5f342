package com.km.core.function.dress_up_mall

import androidx.compose.ui.unit.Dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension
import androidx.constraintlayout.compose.HorizontalAnchorable

/**
 * Offsets 13 dp from anchor.f() and applies a "1:1" ratio. The anchor is captured at construction.
 */
internal class IconConstraint(
    private val anchor: ConstrainedLayoutReference
) : Function1<ConstrainScope, Unit> {
    override fun invoke(it: ConstrainScope) {
        HorizontalAnchorable.d(it.m(), it.k().f(), 0.0f, 0.0f, 6, null)
        HorizontalAnchorable.d(it.h(), anchor.f(), Dp.k(13), 0.0f, 4, null)
        val dimensions = Dimension.a
        it.t(dimensions.a())
        it.x(dimensions.e("1:1"))
        ConstrainScope.d(it, it.k(), 0.0f, 2, null)
    }
}
