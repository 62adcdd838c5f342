/*
 * Builds a file's cache key from its path, appending the last-modified time when useModifiedTime
 * is set, so an edited file gets a new key.
 */
package app.cachekey

import coil.request.Options
import java.io.File

class FileCacheKey(private val useModifiedTime: Boolean) : CacheKey<File> {
    override fun getKey(file: File, composer: Options): String {
        return if (useModifiedTime) {
            "${file.path}:${file.lastModified()}"
        } else file.path
    }
}
