/*
 * Pins an element near the parent's bottom-start corner, 32dp from the start edge and 15dp up from
 * the bottom, as a shared singleton.
 */
package com.quavovo.solrivo.function.make_friends.match

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope

internal object StartBottomConstraint :
    (ConstrainScope) -> Unit {
    override fun invoke(c: ConstrainScope) {
        c.start.linkTo(
            anchor = c.parent.start,
            margin = 32.dp
        )

        c.bottom.linkTo(
            anchor = c.parent.bottom,
            margin = 15.dp
        )
    }
}
