package app.design

import androidx.compose.runtime.Composable

/** [ThemedContent] under the name some callers use. */
object ThemeWrapper {

    @Composable
    fun ThemedContent(content: @Composable () -> Unit) = app.design.ThemedContent(content)

    /** `ThemeWrapper { ... }`: the same as [ThemedContent]. */
    @Composable
    operator fun invoke(content: @Composable () -> Unit) = app.design.ThemedContent(content)
}
