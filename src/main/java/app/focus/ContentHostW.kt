/*
 * Holds a composable lambda and emits it whenever renderContentW is called.
 */
package app.focus

import androidx.compose.runtime.Composable

internal class ContentHostW(private val content: @Composable () -> Unit) {
    @Composable
    fun renderContentW() {
        content()
    }
}
