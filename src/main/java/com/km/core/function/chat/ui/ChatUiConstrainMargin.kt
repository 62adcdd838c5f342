/*
 * Constraint block that pins the element's top to the parent's top with a 50 dp margin; invoke
 * forwards to constrainMargin.
 */
package com.km.core.function.chat.ui

import androidx.constraintlayout.compose.ConstrainScope
import androidx.compose.ui.unit.dp

internal object ChatUiConstrainMargin : (ConstrainScope) -> Unit {

    fun constrainMargin(scope: ConstrainScope) {
        scope.top.linkTo(scope.parent.top, 50.dp)
    }

    override fun invoke(scope: ConstrainScope) = constrainMargin(scope)
}
