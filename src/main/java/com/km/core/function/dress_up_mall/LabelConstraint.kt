package com.km.core.function.dress_up_mall

import androidx.compose.ui.unit.Dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.HorizontalAnchorable

/**
 * Offsets 12 dp from anchor.f(). The anchor is captured at construction.
 */
internal class LabelConstraint(
    private val anchor: ConstrainedLayoutReference
) : Function1<ConstrainScope, Unit> {
    override fun invoke(it: ConstrainScope) {
        HorizontalAnchorable.d(it.h(), anchor.f(), Dp.k(12), 0.0f, 4, null)
        ConstrainScope.d(it, it.k(), 0.0f, 2, null)
    }
}
