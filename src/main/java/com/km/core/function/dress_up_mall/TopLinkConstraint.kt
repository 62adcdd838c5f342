/*
 * Links a view's bottom edge to its parent's bottom and leaves its other edges unconstrained.
 */
package com.km.core.function.dress_up_mall

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.HorizontalAnchorable

internal object TopLinkConstraint : Function1<ConstrainScope, Unit> {
    override fun invoke(it: ConstrainScope) {
        it.bottom.linkTo(it.parent.bottom)
    }
}
