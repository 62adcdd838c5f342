/*
 * Renders a top bar with a back navigation button, padded below the status bar, and forwards its
 * click to the onClickBack callback given at construction.
 */
package app.moment.video

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.foundation.layout.statusBarsPadding
import app.media.ui.TopBar

internal class BackButton(
    private val onClickBack: () -> Unit
) {
    private fun invokeBack() {
        onClickBack()
    }

    @Composable
    fun Content() {
        val navigationModifier = Modifier.statusBarsPadding()
        TopBar.WithNavigation(
            modifier = navigationModifier,
            onClickBack = { invokeBack() })
    }
}
