package app.chatroom

import g4.ConstrainScope
import g4.t_2

/**
 * A single shared instance with no state, so every use applies the same constraint.
 */
internal object ConstrainToParentLambda : (ConstrainScope) -> Unit {
	override fun invoke(constrainAs: ConstrainScope) {
		constrainAs.x(t_2.a.b())
	}
}
