/*
 * Constraint block that adds no links at all; the item's full-size cover image uses it and relies
 * on fillMaxSize alone.
 */
package com.quavovo.solrivo.function.make_friends.search

import androidx.constraintlayout.compose.ConstrainScope

internal object EmptyConstraintBlock : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        applyEmptyConstraints(scope)
    }

    fun applyEmptyConstraints(scope: ConstrainScope) {
        // No constraints for the image
    }
}
