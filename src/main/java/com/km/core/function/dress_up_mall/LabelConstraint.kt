/*
 * Places a view so its bottom edge sits 12 dp above the anchor's top, centred horizontally in the
 * parent. No top link is set, so its height comes from its own content.
 */
package com.km.core.function.dress_up_mall

import androidx.compose.ui.unit.Dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.HorizontalAnchorable
import androidx.compose.ui.unit.dp

/**
 * Offsets 12 dp from anchor.top. The anchor is captured at construction.
 */
internal class LabelConstraint(
    private val anchor: ConstrainedLayoutReference
) : Function1<ConstrainScope, Unit> {
    override fun invoke(it: ConstrainScope) {
        it.bottom.linkTo(anchor.top, 12.dp)
        it.centerHorizontallyTo(it.parent)
    }
}
