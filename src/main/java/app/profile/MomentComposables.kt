/*
 * Holds a reusable Glide subcomposition lambda that turns a loaded image request into a cropped
 * image with rounded corners filling its parent. The lambda is meant to be passed as the content
 * of a Glide compose image call, whose scope supplies state and painter.
 */
package app.profile

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.bumptech.glide.integration.compose.GlideSubcompositionScope
import com.bumptech.glide.integration.compose.RequestState
import androidx.compose.ui.unit.dp
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.draw.clip
import com.bumptech.glide.integration.compose.ExperimentalGlideComposeApi

/**
 * The opt-in is required because the lambda's receiver, GlideSubcompositionScope, belongs to
 * Glide's experimental compose API.
 */
@OptIn(ExperimentalGlideComposeApi::class)
object MomentComposables {
    /**
     * Draws only when state is RequestState.Success; any other state renders nothing.
     */
    val glideContent: @Composable GlideSubcompositionScope.() -> Unit = {
        when (state) {
            is RequestState.Success -> {
                // Crop scales the painter to cover the whole area, and the clip applied after
                // fillMaxSize trims the overflow to 8 dp corners. The null description makes
                // accessibility services skip the image.
                Image(
                    painter = painter,
                    contentDescription = null,
                    modifier = Modifier.fillMaxSize()
                        .clip(RoundedCornerShape(8.dp)),
                    contentScale = ContentScale.Crop
                )
            }
            else -> Unit
        }
    }
}
