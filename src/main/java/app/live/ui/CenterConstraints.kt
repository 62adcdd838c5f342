/*
 * Constrains a composable 14dp below its parent's top and centers it horizontally by linking both
 * start and end to the parent's edges. One shared object serves every caller.
 */
package app.live.ui

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope

/**
 * 顶部距父容器顶部 14dp，水平居中于父容器
 */
internal object CenterConstraints : (ConstrainScope) -> Unit {
    override fun invoke(constrainAs: ConstrainScope) {
        constrainAs.top.linkTo(constrainAs.parent.top, 14.dp)
        constrainAs.start.linkTo(constrainAs.parent.start)
        constrainAs.end.linkTo(constrainAs.parent.end)
    }
}
