/*
 * Supplies a constrainAs block that places a composable 2 dp after the end of the given reference,
 * with both bottom edges aligned.
 */
package com.km.core.function.dress_up_mall

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

internal class TopConstraints(
    private val barrage: ConstrainedLayoutReference
) : (ConstrainScope) -> Unit {
    override fun invoke(constrainAs: ConstrainScope) {
        constrainAs.apply {
            bottom.linkTo(barrage.bottom)
            start.linkTo(barrage.end, 2.dp)
        }
    }
}
