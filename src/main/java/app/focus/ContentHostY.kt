/*
 * Holds a composable lambda and emits it whenever renderContentY is called.
 */
package app.focus

import androidx.compose.runtime.Composable

internal class ContentHostY(private val content: @Composable () -> Unit) {
    @Composable
    fun renderContentY() {
        content()
    }
}
