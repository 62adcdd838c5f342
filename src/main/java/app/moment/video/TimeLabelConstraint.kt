/*
 * Places the time label 60dp below the slider's bottom and centers it horizontally within the
 * parent.
 */
package app.moment.video

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

class TimeLabelConstraint(private val sliderRef: ConstrainedLayoutReference) : (ConstrainScope) -> Unit  {

    override fun invoke(scope: ConstrainScope) {
        scope.top.linkTo(sliderRef.bottom,60.dp)
        scope.centerHorizontallyTo(scope.parent)
    }
}
