/*
 * Attaches the element to the chain reference, within the chain's horizontal span and at its
 * bottom edge.
 */
package com.km.core.function.relationship.ui

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

internal class ChainConstraints(
    private val chain: ConstrainedLayoutReference
) : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        // m() and h() both link to chain.bottom.
        scope.top.linkTo(chain.bottom)
        // Start and end together center it across the chain's width.
        scope.start.linkTo(chain.start)
        scope.end.linkTo(chain.end)
        scope.bottom.linkTo(chain.bottom)
    }
}
