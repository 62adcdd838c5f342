/*
 * Constrains an element to the referenced element's bounds so that it covers the same area.
 */
package com.quavovo.solrivo.function.make_friends.match

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

// Matches all four edges of the referenced element
internal class EdgesConstraint(
    private val chain: ConstrainedLayoutReference
) : (ConstrainScope) -> Unit {

    /**
     * With both opposite edges linked on each axis, the element is centered within the reference's
     * span if its own size differs.
     */
    override fun invoke(c: ConstrainScope) {
        c.start.linkTo(chain.start)
        c.end.linkTo(chain.end)
        c.top.linkTo(chain.top)
        c.bottom.linkTo(chain.bottom)
    }
}
