/*
 * Gives a haptic pulse, then springs the animatable back to zero, starting with a fixed speed
 * whose direction follows the sign of velocity.
 */
package com.quavovo.solrivo.function.make_friends.match

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.spring
import app.ui.VibrationHelper

internal suspend fun FloatAnimationLambda(animatable: Animatable<Float, AnimationVector1D>, velocity: Float) {
    VibrationHelper.vibrate2()
    animatable.animateTo(
        targetValue = 0f,
        animationSpec = spring(stiffness = 400f),
        initialVelocity = if (velocity > 0f) 100f else -100f
    )
}
