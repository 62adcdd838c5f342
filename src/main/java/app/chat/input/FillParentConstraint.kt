/*
 * Pins a constrained element's start and top edges to its parent's start and top edges, with no
 * margins.
 */
package app.chat.input

import androidx.constraintlayout.compose.ConstrainScope

object FillParentConstraint: (ConstrainScope) -> Unit{
    override fun invoke(p: ConstrainScope) {
        with(p) {
            start.linkTo(parent.start)
            top.linkTo(parent.top)
        }
    }

}
