package com.km.core.function.dress_up_mall

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.HorizontalAnchorable

/**
 * Stateless, so one shared instance serves every item. Both margins are zero.
 */
internal object TopLinkConstraint : Function1<ConstrainScope, Unit> {
    override fun invoke(it: ConstrainScope) {
        HorizontalAnchorable.d(it.h(), it.k().c(), 0.0f, 0.0f, 6, null)
    }
}
