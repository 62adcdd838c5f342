/*
 * Two composable lambdas that draw nothing, for slots that need content but should stay empty.
 */
package app.camera.video

import androidx.compose.runtime.Composable

/**
 * Empty composable content lambdas.
 */
object PlaceholderComposables {
    val placeholderContent: @Composable () -> Unit = {}

    val emptyContent: @Composable () -> Unit = {}
}
