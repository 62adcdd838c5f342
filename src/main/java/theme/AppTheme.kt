package theme

import androidx.compose.runtime.Composable
import app.design.Theme
import app.design.ThemedContent
import app.theme.AppColors

/** The app theme: its colours ([Theme.colors]) and the wrapper that provides them. */
object AppTheme {

    val colors: AppColors
        @Composable
        get() = Theme.colors

    /** Runs [content] inside the app theme ([ThemedContent]). */
    @JvmStatic
    @Composable
    fun provide(content: @Composable () -> Unit) = ThemedContent(content)
}

/** Runs [content] inside the app theme ([ThemedContent]). */
@Composable
fun AppTheme(content: @Composable () -> Unit) = ThemedContent(content)
