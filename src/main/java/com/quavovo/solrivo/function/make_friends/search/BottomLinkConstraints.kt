/*
 * Pins a child's bottom edge flush to the parent's bottom, with no margin; the item card's
 * gradient strip uses it.
 */
package com.quavovo.solrivo.function.make_friends.search

import androidx.constraintlayout.compose.ConstrainScope

internal object BottomLinkConstraints : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        constrainBottomLink(scope)
    }

    fun constrainBottomLink(scope: ConstrainScope) {
        scope.bottom.linkTo(scope.parent.bottom)
    }
}
