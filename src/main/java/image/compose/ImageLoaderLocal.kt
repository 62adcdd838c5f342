/*
 * A value class wrapping a static CompositionLocal of a nullable ImageLoader, with null as its
 * default. Screens can provide a loader through the delegate; reading current inside a composition
 * yields the provided loader or Coil's loader for the current context.
 */
package image.compose

import androidx.compose.runtime.Composable
import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.ReadOnlyComposable
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.platform.LocalContext
import coil.Coil
import coil.ImageLoader

@Deprecated("")
@JvmInline
value class ImageLoaderLocal(
    private val delegate: ProvidableCompositionLocal<ImageLoader?> = staticCompositionLocalOf { null }
) {

    /** Falls back to the context's image loader when none is provided. */
    val current: ImageLoader
        // A static local, so changing the provided loader recomposes the whole subtree under the
        // provider instead of just its readers.
        @Composable
        @ReadOnlyComposable
        @JvmName("getCurrent")
        get() = delegate.current ?: Coil.imageLoader(LocalContext.current)
}
