/*
 * Draws a profile icon either from a local drawable or from a remote URL loaded through Glide. The
 * icon always fills the space the caller gives it. A null profile draws nothing, so the caller's
 * box stays empty. The lambda lives in an object so one instance is reused.
 */
package app.media.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import com.bumptech.glide.integration.compose.ExperimentalGlideComposeApi
import com.bumptech.glide.integration.compose.GlideImage
import com.bumptech.glide.integration.compose.placeholder
import com.km.core.R

/**
 * The opt-in is required because GlideImage and placeholder are experimental Glide Compose APIs.
 */
@OptIn(ExperimentalGlideComposeApi::class)
object IconSingletons {
    // The icon fills the box its caller gives it
    private fun getDefaultModifier(): Modifier = Modifier.fillMaxSize()

    // icon 单例：资源图片或网络图片
    val iconLambda: @Composable (Profile?) -> Unit = { p ->
        if (p != null) {
            // Resource images scale to fit without cropping. URL images crop to fill the box and
            // show the same local drawable while loading and on failure.
            when (p) {
                is Profile.ResProfile -> Image(
                    painter = painterResource(id = p.resId),
                    contentDescription = null,
                    modifier = getDefaultModifier(),
                    contentScale = ContentScale.Fit
                )
                is Profile.UrlProfile -> GlideImage(
                    model = p.url,
                    contentDescription = null,
                    modifier = getDefaultModifier(),
                    contentScale = ContentScale.Crop,
                    loading = placeholder(R.drawable.login_ic_hp_nor),
                    failure = placeholder(R.drawable.login_ic_hp_nor)
                )
            }
        }
    }
}
