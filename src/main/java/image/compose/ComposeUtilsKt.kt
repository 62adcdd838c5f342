package image.compose

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.role
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.IntSize
import coil.request.ImageRequest
import sizing.Dimension
import sizing.Scale
import sizing.Size
import sizing.SizeResolver
import kotlin.math.roundToInt

/** [Constraints] with zero width and height. */
val ZeroConstraints = Constraints.fixed(0, 0)

/** Coerce [height] into the height range of these [Constraints]. */
fun Constraints.constrainHeight(height: Float): Float =
    height.coerceIn(minHeight.toFloat(), maxHeight.toFloat())

/** Coerce [width] into the width range of these [Constraints]. */
fun Constraints.constrainWidth(width: Float): Float =
    width.coerceIn(minWidth.toFloat(), maxWidth.toFloat())

/** @suppress */
fun androidx.compose.ui.geometry.Size.isVisibleSize(): Boolean {
    // Half a pixel is the cut-off because roundSize rounds 0.4 to 0 but 0.5 to 1.
    return width >= 0.5 && height >= 0.5
}

/** @suppress */
@Composable
fun requestOf(data: Any?): ImageRequest {
    // A ready ImageRequest is used as is; other data is wrapped once per context and data pair, so
    // recompositions reuse that request.
    return if (data is ImageRequest) {
        data
    } else {
        val context = LocalContext.current
        remember(context, data) {
            ImageRequest.Builder(context)
                .data(data)
                .build()
        }
    }
}

/**
 * Chain [ImageRequest.Builder.sizeResolver] if there isn't one already.
 */
@Composable
fun requestOfWithSizeResolver(
    data: Any?,
    contentScale: ContentScale,
): ImageRequest {
    // A resolver already set by the caller always wins, and the request is returned unchanged.
    if (data is ImageRequest && data.defined.sizeResolver != null) return data

    // ContentScale.None uses the shared original-size resolver.
    val sizeResolver = if (contentScale == ContentScale.None) {
        DefaultSizeResolver
    } else {
        // Remembered so recompositions keep the same instance, which is a key of the remember
        // calls below.
        remember { ConstraintsSizeResolver() }
    }

    return if (data is ImageRequest) {
        // Rebuilt only when the request or resolver changes.
        remember(data, sizeResolver) {
            data.newBuilder()
                .sizeResolver(sizeResolver)
                .build()
        }
    } else {
        val context = LocalContext.current
        remember(context, data, sizeResolver) {
            ImageRequest.Builder(context)
                .data(data)
                .sizeResolver(sizeResolver)
                .build()
        }
    }
}

/** Round a floating point [androidx.compose.ui.geometry.Size] to the nearest whole pixel value. */
fun androidx.compose.ui.geometry.Size.roundSize(): IntSize = IntSize(width.roundToInt(), height.roundToInt())

/** Convert a [ContentScale] to an [Scale]. */
fun ContentScale.toContentScale() = when (this) {
    // Only Inside and Fit map to FIT; Crop, FillBounds, None and the rest become FILL.
    ContentScale.Inside, ContentScale.Fit -> Scale.FIT
    else -> Scale.FILL
}

/**
 * Convert these [Constraints] to a [Size].
 * Returns null if the constraints are zero.
 */
fun Constraints.toSizeResolver(): Size? {
    // With a zero max width or height there is nothing to resolve, so the result is null.
    if (isZero) return null
    // An unbounded axis becomes Undefined, e.g. max width 300 with infinite height gives Size(300,
    // Undefined).
    val width = if (hasBoundedWidth) Dimension(maxWidth) else Dimension.Undefined
    val height = if (hasBoundedHeight) Dimension(maxHeight) else Dimension.Undefined
    return Size(width = width, height = height)
}

/**
 * A null description leaves the modifier untouched, so no Image role is added either.
 */
fun Modifier.withContentDescription(description: String?): Modifier {
    return if (description != null) {
        semantics(mergeDescendants = false) {
            contentDescription = description
            role = Role.Image
        }
    } else {
        this
    }
}

/**
 * Shared resolver for the original size, used whenever contentScale is None.
 */
private val DefaultSizeResolver = SizeResolver(Size.ORIGINAL)
