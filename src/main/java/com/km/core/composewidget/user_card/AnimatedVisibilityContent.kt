/*
 * Holds an optional composable and renders it inside an animated-visibility scope; when the lambda
 * is null, nothing is emitted.
 */
package com.km.core.composewidget.user_card

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composable

/**
 * Wrapper for the animated visibility content lambda.
 */
private class AnimatedVisibilityContent(
    private val content: (@Composable () -> Unit)?,
) {
    @Composable
    fun AnimatedVisibilityScope.Content() {
        content?.invoke()
    }
}
