/*
 * Watches the match count and runs the swipe-back animation each time the count changes after
 * collection starts.
 */
package com.quavovo.solrivo.function.make_friends.match

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector2D
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.unit.IntOffset
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.drop
import app.around.MatchViewModel

/**
 * Suspends until the calling coroutine is cancelled, because collect never finishes on its own.
 * dragOffset is a plain Float captured at call time, so every swipe back uses that same value.
 */
internal suspend fun PageSyncCoroutine(
    matchState: MatchViewModel.MatchState,
    uiScope: CoroutineScope,
    swipeOffset: Animatable<IntOffset, AnimationVector2D>,
    dragOffset: Float,
    dragDirection: MutableState<Boolean>
) {
    // Skips the current value and reacts only to later changes
    snapshotFlow { matchState.getMatchCount() }
        .drop(1)
        .collect {
            // Runs once for each distinct new count; for example, a change from 3 to 4 gives one
            // call.
            launchSwipeBackPublic(
                scope = uiScope,
                swipeOffset = swipeOffset,
                dragOffset = dragOffset,
                dragDirection = dragDirection
            )
        }
}
