/*
 * Supplies a constrainAs block that places a composable 4 dp after the end of the given reference,
 * with both top edges aligned.
 */
package com.km.core.function.dress_up_mall

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

internal class BottomConstraints(
    private val barrage: ConstrainedLayoutReference
) : (ConstrainScope) -> Unit {
    override fun invoke(constrainAs: ConstrainScope) {
        constrainAs.apply {
            start.linkTo(barrage.end, 4.dp)
            top.linkTo(barrage.top)
        }
    }
}
