/*
 * Constraint block that anchors the element near the parent's top-start corner, 15 dp from the top
 * and 12 dp from the start edge.
 */
package com.km.core.function.chat.ui

import androidx.constraintlayout.compose.ConstrainScope
import androidx.compose.ui.unit.dp

internal object ChatUiConstrainPadding : (ConstrainScope) -> Unit {

    fun constrainPadding(scope: ConstrainScope) {
        scope.top.linkTo(scope.parent.top, 15.dp)
        scope.start.linkTo(scope.parent.start, 12.dp)
    }

    override fun invoke(scope: ConstrainScope) = constrainPadding(scope)
}
