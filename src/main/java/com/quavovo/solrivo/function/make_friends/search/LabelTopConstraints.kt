/*
 * Pins a child's bottom edge 5.5 dp above the parent's bottom; the card's name and audience row
 * uses it.
 */
package com.quavovo.solrivo.function.make_friends.search

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope

internal object LabelTopConstraints : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        constrainLabelTop(scope)
    }

    fun constrainLabelTop(scope: ConstrainScope) {
        scope.bottom.linkTo(scope.parent.bottom, 5.5.dp)
    }
}
