/*
 * Stateless constraint block that sets only width to match the parent.
 */
package app.chatroom

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.Dimension

internal object ConstrainToParentLambda : (ConstrainScope) -> Unit {
	override fun invoke(constrainAs: ConstrainScope) {
		constrainAs.width = Dimension.matchParent
	}
}
