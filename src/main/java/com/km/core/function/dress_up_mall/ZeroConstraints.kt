/*
 * Supplies a constrainAs block that pins a composable to the parent's top-start corner with no
 * margins.
 */
package com.km.core.function.dress_up_mall

import androidx.constraintlayout.compose.ConstrainScope
import kotlin.Unit

internal object ZeroConstraints : (ConstrainScope) -> Unit {
    override fun invoke(constrainAs: ConstrainScope) {
        with(constrainAs) {
            start.linkTo(parent.start)
            top.linkTo(parent.top)
        }
    }
}
