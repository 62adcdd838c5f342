/*
 * Places the avatar 5.dp below the parent's top edge and 5.dp in from its start edge.
 */
package com.km.core.function.relationship.ui

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope

internal object AvatarConstraints : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        scope.top.linkTo(scope.parent.top, 5.dp)
        scope.start.linkTo(scope.parent.start, 5.dp)
    }
}
