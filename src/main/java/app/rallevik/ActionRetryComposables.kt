/*
 * Holds two composable lambdas that render the try-again and invite-again text labels.
 */
package app.rallevik

import androidx.compose.runtime.Composable

object ActionRetryComposables {
    val tryAgainComposable: @Composable () -> Unit = { TryAgainComposable.content() }
    val inviteAgainComposable: @Composable () -> Unit = { InviteAgainComposable.content() }
}
