/*
 * Places a child 6 dp below the parent's top and 10 dp from its start; the card's live-badge pill
 * uses it.
 */
package com.quavovo.solrivo.function.make_friends.search

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope

internal object NameTextConstraints : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        constrainNameText(scope)
    }

    fun constrainNameText(scope: ConstrainScope) {
        scope.top.linkTo(scope.parent.top, 6.dp)
        scope.start.linkTo(scope.parent.start, 10.dp)
    }
}
