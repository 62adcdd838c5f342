/*
 * Supplies a constrainAs block that puts a composable's bottom 21 dp above the parent's bottom and
 * centers it horizontally on the given reference.
 */
package com.km.core.function.dress_up_mall

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

internal class EndBarrierConstraints(
    private val barrage: ConstrainedLayoutReference
) : (ConstrainScope) -> Unit {
    override fun invoke(constrainAs: ConstrainScope) {
        constrainAs.apply {
            bottom.linkTo(parent.bottom, 21.dp)
            centerHorizontallyTo(barrage)
        }
    }
}
