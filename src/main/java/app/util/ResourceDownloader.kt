package app.util

import app.context.AppContextHolder
import java.io.File

/**
 * Remote resources (banner images and the like) kept as files on the device, one file per URL
 * under the app's cache folder "resources", named by the MD5 of the URL. A resource counts as
 * available only once its file is there and not empty.
 */
class ResourceDownloader private constructor() {

    private val folder: File
        get() = File(AppContextHolder.getContext().cacheDir, "resources")

    /**
     * The local file of [url], or null while it is not stored (or the URL is empty).
     */
    fun getLocalPath(url: String?): String? {
        if (url.isNullOrEmpty()) return null
        val file = File(folder, Md5Utils.md5(url))
        return if (file.isFile && file.length() > 0) file.absolutePath else null
    }

    companion object {
        private val shared by lazy { ResourceDownloader() }

        @JvmStatic
        fun getInstance(): ResourceDownloader = shared
    }
}
