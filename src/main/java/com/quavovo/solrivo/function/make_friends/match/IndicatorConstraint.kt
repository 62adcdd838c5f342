/*
 * Centers an element horizontally in the parent and places it vertically between the reference's
 * bottom and the parent's bottom.
 */
package com.quavovo.solrivo.function.make_friends.match

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

// 居中 离底
internal class IndicatorConstraint(
    private val chain: ConstrainedLayoutReference
) : (ConstrainScope) -> Unit {
    override fun invoke(c: ConstrainScope) {
        c.centerHorizontallyTo(c.parent)

        // Because both vertical ends are linked, the default bias centers the element in the space
        // left between these two margins.
        c.top.linkTo(
            anchor = chain.bottom,
            margin = 30.dp
        )

        c.bottom.linkTo(
            anchor = c.parent.bottom,
            margin = 24.dp
        )
    }
}
