package compose.scrollable

import androidx.compose.foundation.gestures.d_2
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.f1_2
import interaction.MutableInteractionSource
import scroll.FlingBehavior
import scroll.Orientation
import scroll.ScrollDefaults
import scroll.ScrollSpec
import scroll.ScrollableState

@Composable
fun Modifier.scrollingContainer(
    state: ScrollableState,
    orientation: Orientation,
    enabled: Boolean,
    reverseDirection: Boolean,
    flingBehavior: FlingBehavior,
    interactionSource: MutableInteractionSource,
    scrollSpec: ScrollSpec? = null,
): Modifier {
    // One effect instance is both applied by overscroll and passed on, so both act on the same
    // overscroll state.
    val effect = ScrollDefaults.overscrollEffect()
    // The reverse flag passed on is resolved by ScrollDefaults from the current value of f1_2.j()
    // and the orientation, not taken raw.
    return d_2.f(
        scrollableContainer(orientation).overscroll(effect),
        state,
        orientation,
        effect,
        enabled,
        ScrollDefaults.reverseDirection(f1_2.j().current, orientation, reverseDirection),
        flingBehavior,
        interactionSource,
        scrollSpec,
    )
}
