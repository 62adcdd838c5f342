/*
 * Holds a composable lambda and invokes it when Content composes.
 */
package app.login2

import androidx.compose.runtime.Composable

internal class ComposableWrapperContent(
    private val content: @Composable () -> Unit
) {
    @Composable
    fun Content() {
        content()
    }
}
