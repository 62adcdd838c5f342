/*
 * A constrainAs block as a function object: invoking it links the constrained element's top edge
 * to the bottom edge of the stored reference.
 */
package com.km.core.function.vip

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

internal class ConstraintBlock(
    private val reference: ConstrainedLayoutReference,
) : Function1<ConstrainScope, Unit> {
    fun applyConstraints(scope: ConstrainScope) {
        scope.top.linkTo(reference.bottom)
    }

    override fun invoke(
        scope: ConstrainScope
    ) {
        applyConstraints(scope)
    }
}
