/*
 * Springs an animated value back to zero each time an observed float state changes after
 * collection starts, passing the new float to FloatAnimationLambda, which uses only its sign to
 * choose the direction.
 */
package com.quavovo.solrivo.function.make_friends.match

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.snapshotFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.drop

internal suspend fun AnimationTriggerLambda(
    remember: MutableFloatState,
    animatable: Animatable<Float, AnimationVector1D>
) {
    // snapshotFlow emits only when the read value differs from the last one, and collectLatest
    // cancels a running spring when a newer value arrives.
    val offsetState = snapshotFlow { remember.floatValue }
    // Skip the value present at start, react only to later changes
    offsetState.drop(1).collectLatest { offsetX ->
        FloatAnimationLambda(animatable, offsetX)
    }
}
