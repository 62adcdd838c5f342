/*
 * Constrains an element to sit beside the given reference: its top sits 5 dp below the reference's
 * top, and its start meets the reference's end.
 */
package com.km.core.function.chat.ui

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

private class ConstraintAnchorsSetter(
    private val chain: ConstrainedLayoutReference,
) : (ConstrainScope) -> Unit {

    override fun invoke(ctx: ConstrainScope) {
        ctx.top.linkTo(chain.top, margin = 5.dp)
        ctx.start.linkTo(chain.end)
    }

}
