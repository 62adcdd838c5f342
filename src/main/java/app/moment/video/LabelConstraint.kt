/*
 * Places the paused-only slot with its top 20dp below the bottom of the given slider reference.
 */
package app.moment.video

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

class LabelConstraint(private val sliderRef: ConstrainedLayoutReference) : (ConstrainScope) -> Unit  {

    override fun invoke(scope: ConstrainScope) {
        scope.top.linkTo(sliderRef.bottom,20.dp)
    }
}
