/*
 * Places an element's top 35dp below the bottom of the given reference, as a reusable constrainAs
 * block; its other edges are left unconstrained.
 */
package com.quavovo.solrivo.function.make_friends.match

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

internal class BottomConstraint(
    private val chain: ConstrainedLayoutReference
) : (ConstrainScope) -> Unit {

    override fun invoke(c: ConstrainScope) {
        c.top.linkTo(
            anchor = chain.bottom,
            margin = 35.dp
        )
    }
}
