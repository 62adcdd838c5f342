/*
 * Centres a child both ways on the parent; the lock icon over a locked room's cover uses it.
 */
package com.quavovo.solrivo.function.make_friends.search

import androidx.constraintlayout.compose.ConstrainScope

internal object LockIconConstraints : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        constrainLockIcon(scope)
    }

    fun constrainLockIcon(scope: ConstrainScope) {
        scope.centerTo(scope.parent)
    }
}
