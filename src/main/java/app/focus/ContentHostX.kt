/*
 * Holds a composable lambda and emits it whenever renderContentX is called.
 */
package app.focus

import androidx.compose.runtime.Composable

internal class ContentHostX(private val content: @Composable () -> Unit) {
    @Composable
    fun renderContentX() {
        content()
    }
}
