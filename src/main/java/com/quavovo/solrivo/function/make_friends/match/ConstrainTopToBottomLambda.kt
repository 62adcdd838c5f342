package com.quavovo.solrivo.function.make_friends.match

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension
import androidx.constraintlayout.compose.HorizontalAnchorable

internal class ConstrainTopToBottomLambda(
    private val chainRefs: ConstrainedLayoutReference
) : (ConstrainScope) -> Unit {
    override fun invoke(constrainAs: ConstrainScope) {
        constrainAs.centerHorizontallyTo(constrainAs.parent)
        // Width fills the constraints; height wraps the content.
        constrainAs.width = Dimension.fillToConstraints
        constrainAs.height = Dimension.wrapContent
        // Links bottom to chainRefs.bottom with no offset.
        constrainAs.bottom.linkTo(chainRefs.bottom)
    }
}
