/*
 * Holds a composable lambda and emits it whenever renderContentV is called.
 */
package app.focus

import androidx.compose.runtime.Composable

internal class ContentHostV(private val content: @Composable () -> Unit) {
    @Composable
    fun renderContentV() {
        content()
    }
}
