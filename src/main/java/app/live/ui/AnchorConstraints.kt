/*
 * Places a composable 6dp below the given anchor reference and centers it horizontally on that
 * anchor. It does this by linking both its start and end edges to the anchor's start and end
 * edges.
 */
package app.live.ui

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

/**
 * 顶部距锚点底部 6dp，水平居中于锚点
 */
internal class AnchorConstraints(
    private val anchors: ConstrainedLayoutReference,
) : (ConstrainScope) -> Unit {
    override fun invoke(constrainAs: ConstrainScope) {
        constrainAs.top.linkTo(anchors.bottom, 6.dp)
        constrainAs.start.linkTo(anchors.start)
        constrainAs.end.linkTo(anchors.end)
    }
}
