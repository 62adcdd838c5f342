package app.media.loader

import android.content.ContentResolver
import android.net.Uri
import coil.request.Options

class AndroidResourceUriLoader : ModelLoader<Uri, Uri>{


    private fun Uri.isAndroidResourceUri(): Boolean {
        return scheme == ContentResolver.SCHEME_ANDROID_RESOURCE && !authority.isNullOrBlank() &&
            pathSegments.size == 2
    }

    override fun load(model: Uri, options: Options): Uri? {
        val uri = model

        // Only handle 'android.resource' Uris whose path is a resource type and name.
        if (!uri.isAndroidResourceUri()) return null

        // Get the target application's resources.
        val authority = uri.authority ?: ""
        // Throws if the authority package is not installed.
        val resources = options.context.packageManager.getResourcesForApplication(authority)

        // Compute the correct resource id.
        val (type, name) = uri.pathSegments
        val id = resources.getIdentifier(name, type, authority)
        // An unknown type or name gives id 0, which fails here instead of yielding a Uri that
        // cannot load.
        check(id != 0) { "Invalid android.resource URI: $uri" }

        // Recreate the URI with just the authority and a path that contains the resource id.
        return Uri.parse("${ContentResolver.SCHEME_ANDROID_RESOURCE}://$authority/$id")
    }

}
