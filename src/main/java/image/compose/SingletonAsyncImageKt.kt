/*
 * An AsyncImage overload without a loader parameter. It reads the loader from DefaultImageLoader
 * during composition, then passes it and every other argument unchanged to the overload that takes
 * an explicit ImageLoader, so both share defaults for content scale, alpha, filter quality,
 * clipping and model equality.
 */
package image.compose

import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.DefaultAlpha
import androidx.compose.ui.graphics.FilterQuality
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.layout.ContentScale

/**
 * compose图片加载组件的封装,使用 [DefaultImageLoader] 提供的实例
 */
@Composable
fun AsyncImage(
    model: Any?,
    contentDescription: String?,
    modifier: Modifier = Modifier,
    transform: (AsyncImagePainter.State) -> AsyncImagePainter.State = AsyncImagePainter.DefaultTransform,
    onState: ((AsyncImagePainter.State) -> Unit)? = null,
    alignment: Alignment = Alignment.Center,
    contentScale: ContentScale = ContentScale.Fit,
    alpha: Float = DefaultAlpha,
    colorFilter: ColorFilter? = null,
    filterQuality: FilterQuality = DrawScope.DefaultFilterQuality,
    clipToBounds:Boolean = true,
    modelEqualityDelegate: EqualityDelegate = DefaultModelEqualityDelegate
) {
    // This read must happen during composition, because current is a composable getter that needs
    // LocalContext when no loader is provided.
    val imageLoader = DefaultImageLoader.current
    // Arguments are passed by position with the loader third, so they must follow the order of
    // that overload's parameters.
    AsyncImage(
        model,
        contentDescription,
        imageLoader,
        modifier,
        transform,
        onState,
        alignment,
        contentScale,
        alpha,
        colorFilter,
        filterQuality,
        clipToBounds,
        modelEqualityDelegate
    )
}
