/*
 * Supplies a constrainAs block that places a composable 30 dp from the parent's start and 21 dp
 * below the parent's top.
 */
package com.km.core.function.dress_up_mall

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import kotlin.Unit

internal object StartConstraints : (ConstrainScope) -> Unit {
    override fun invoke(constrainAs: ConstrainScope) {
        with(constrainAs) {
            start.linkTo(parent.start, 30.dp)
            top.linkTo(parent.top, 21.dp)
        }
    }
}
