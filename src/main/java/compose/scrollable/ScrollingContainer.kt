/*
 * Builds a scrollable container modifier by chaining clipping, an overscroll effect and scroll
 * handling in that order. It sets up the overscroll effect and the reverse-direction flag from
 * ScrollableDefaults and passes the caller's state, fling, interaction and bring-into-view
 * settings straight to scrollable.
 */
package compose.scrollable

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.clipScrollableContainer
import androidx.compose.foundation.gestures.BringIntoViewSpec
import androidx.compose.foundation.gestures.FlingBehavior
import androidx.compose.foundation.gestures.Orientation
import androidx.compose.foundation.gestures.ScrollableDefaults
import androidx.compose.foundation.gestures.ScrollableState
import androidx.compose.foundation.gestures.scrollable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.overscroll
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalLayoutDirection

/**
 * A null scrollSpec is passed to scrollable unchanged, which leaves the choice of bring-into-view
 * behaviour to scrollable itself.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun Modifier.scrollingContainer(
    state: ScrollableState,
    orientation: Orientation,
    enabled: Boolean,
    reverseDirection: Boolean,
    flingBehavior: FlingBehavior,
    interactionSource: MutableInteractionSource,
    scrollSpec: BringIntoViewSpec? = null,
): Modifier {
    // One effect instance goes to both overscroll and scrollable, so the effect the modifier shows
    // is the same one that scroll handling drives.
    val effect = ScrollableDefaults.overscrollEffect()
    // The reverse flag passed on is resolved by ScrollableDefaults from the current layout direction
    // and the orientation, not taken raw.
    return clipScrollableContainer(orientation).overscroll(effect).scrollable(
        state,
        orientation,
        effect,
        enabled,
        ScrollableDefaults.reverseDirection(LocalLayoutDirection.current, orientation, reverseDirection),
        flingBehavior,
        interactionSource,
        scrollSpec,
    )
}
