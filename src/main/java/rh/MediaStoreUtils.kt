package rh

import android.content.ContentValues
import android.os.Environment
import android.provider.MediaStore
import com.quavovo.solrivo.App
import java.io.File

/** Saves files of the app into the device's shared media (the gallery). */
object MediaStoreUtils {

    /** The media type of a video. */
    const val TYPE_VIDEO = 2

    /**
     * Copies the file at [path] into the gallery's movies as [displayName]; false when the file is
     * missing or the gallery refuses it.
     */
    @JvmStatic
    fun saveVideo(path: String, displayName: String, type: Int): Boolean {
        val source = File(path)
        if (!source.isFile) return false
        val resolver = App.getInstance().contentResolver
        val values = ContentValues().apply {
            put(MediaStore.MediaColumns.DISPLAY_NAME, displayName)
            put(MediaStore.MediaColumns.MIME_TYPE, if (type == TYPE_VIDEO) "video/mp4" else "application/octet-stream")
            put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_MOVIES)
        }
        return try {
            val uri = resolver.insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values) ?: return false
            val copied = try {
                resolver.openOutputStream(uri)?.use { out -> source.inputStream().use { it.copyTo(out) } } != null
            } catch (e: Exception) {
                false
            }
            if (!copied) resolver.delete(uri, null, null)
            copied
        } catch (e: Exception) {
            false
        }
    }
}
