/*
 * Turns a numeric resource id into an android.resource Uri under the app's own package name, once
 * it has checked that the id has an entry in the app's resources.
 */
package app.media.loader

import android.content.ContentResolver
import android.content.Context
import android.content.res.Resources
import android.net.Uri
import coil.request.Options

class ResourceIdLoader : ModelLoader<Any, Uri> {

    /**
     * getResourceEntryName throws NotFoundException for an unknown id, and that is read as false.
     */
    private fun Int.hasResourceEntry(context: Context): Boolean {
        return try {
            context.resources.getResourceEntryName(this) != null
        } catch (e: Resources.NotFoundException) {
            false
        }
    }

    /**
     * Any Number is accepted and truncated by toInt, so 3.9 becomes id 3.
     */
    override fun load(model: Any, options: Options): Uri? {
        // model must be a Number; anything else returns null.
        val resourceId = (model as? Number)?.toInt() ?: return null
        return resourceId.resourceIdToUri(options)
    }

    fun Int.resourceIdToUri(options: Options): Uri? {
        return if (hasResourceEntry(options.context)) {
            Uri.parse("${ContentResolver.SCHEME_ANDROID_RESOURCE}://${options.context.packageName}/$this")
        } else null
    }
}
