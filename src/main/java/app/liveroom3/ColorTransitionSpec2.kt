/*
 * Supplies the color animation spec for Boolean-state transitions, using a default spring for
 * every segment whatever its direction.
 */
package app.liveroom3

import androidx.compose.animation.core.FiniteAnimationSpec
import androidx.compose.animation.core.Transition
import androidx.compose.animation.core.spring
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

internal val ColorTransitionSpec2: @Composable Transition.Segment<Boolean>.() -> FiniteAnimationSpec<Color> = {
    spring()
}
