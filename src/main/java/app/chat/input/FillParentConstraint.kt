package app.chat.input

import g4.ConstraintScope

/**
 * This pins to the parent's top-start corner, with no end or bottom links.
 */
object FillParentConstraint: ConstraintScope.() -> Unit{
    override fun invoke(p: ConstraintScope) {
        with(p) {
            start.linkTo(parent.start)
            top.linkTo(parent.top)
        }
    }

}
