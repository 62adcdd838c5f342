/*
 * Maps a Uri to a File when it names a local absolute path, and returns null for any other Uri, as
 * ModelLoader expects for models it does not handle.
 */
package app.media.loader

import android.content.ContentResolver
import android.net.Uri
import coil.request.Options
import app.media.util.UriUtils
import java.io.File

class FileUriLoader : ModelLoader<Uri, File> {

    private fun Uri.isLocalFile(): Boolean {
        // A relative path such as "img/a.png" fails the '/' check.
        return !UriUtils.isSpecialUri(this) &&
            (scheme == null || scheme == ContentResolver.SCHEME_FILE) &&
            path.orEmpty().startsWith('/') &&
            UriUtils.getLocalPath(this) != null
    }



    override fun load(uri: Uri, options: Options): File? {
        if (!uri.isLocalFile()) return null
        return when {
            // For a file Uri only the decoded path is kept and the scheme is dropped; a Uri with
            // no scheme, such as "/sdcard/a.jpg", is used as its whole string.
            uri.scheme == ContentResolver.SCHEME_FILE -> uri.path?.let { File(it) }
            else -> File(uri.toString())
        }
    }
}
