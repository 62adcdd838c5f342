package app.cachekey

import android.net.Uri
import coil.request.Options
import g9.ConfigUtil

class UriCacheKey : CacheKey<Uri> {
    override fun getKey(uri: Uri, composer: Options): String {
        // Resource URIs get a configuration suffix, so each configuration is cached separately.
        return if (uri.scheme == "android.resource") {
            val resId = "${uri}-${ConfigUtil.configKey(composer.context.resources.configuration)}"
            resId
        } else uri.toString()
    }
}
