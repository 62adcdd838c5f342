/*
 * Builds a cache key from a Uri; android.resource Uris also get the current night-mode bits of
 * uiMode, so light and dark resources are cached apart.
 */
package app.cachekey

import android.net.Uri
import coil.request.Options
import android.content.res.Configuration

class UriCacheKey : CacheKey<Uri> {
    override fun getKey(uri: Uri, composer: Options): String {
        return if (uri.scheme == "android.resource") {
            val resId = "${uri}-${composer.context.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK}"
            resId
        } else uri.toString()
    }
}
