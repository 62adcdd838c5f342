/*
 * Adapts nullable content to AnimatedVisibility's content type; when the content is null, nothing
 * is drawn.
 */
package app.moment.video

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composable

class OptionalContentWrapper(private val optionalContent: (@Composable () -> Unit)? ) : @Composable AnimatedVisibilityScope.() -> Unit  {

    @Composable
    override fun AnimatedVisibilityScope.invoke() {
        optionalContent?.invoke()
    }
}
