/*
 * Gives a Boolean transition's colour animation its spec: every segment, in either direction, gets
 * a default spring(), so colour changes settle with spring physics rather than over a fixed
 * duration.
 */
package app.liveroom3

import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.animation.core.FiniteAnimationSpec
import androidx.compose.animation.core.Transition
import androidx.compose.animation.core.spring
import kotlin.jvm.functions.Function3
import androidx.compose.ui.graphics.Color

object ColorTransitionSpec : Function3<Transition.Segment<Boolean>, Composer, Int, FiniteAnimationSpec<Color>> {

    override fun invoke(segment: Transition.Segment<Boolean>, composer: Composer, flag: Int): FiniteAnimationSpec<Color> {
        composer.startReplaceGroup(-1457805428)
        // Start and end are both gated on isTraceInProgress, so each traceEventStart is paired
        // with a traceEventEnd around building the spec.
        if (isTraceInProgress()) {
            traceEventStart(-1457805428, flag, -1, "androidx.compose.animation.animateColor.<anonymous> (Transition.kt:64)")
        }
        val lambda: FiniteAnimationSpec<Color> = spring()
        if (isTraceInProgress()) {
            traceEventEnd()
        }
        composer.endReplaceGroup()
        return lambda
    }

}
