package rh

import android.media.MediaMetadataRetriever
import android.net.Uri
import com.quavovo.solrivo.App

/** Reads a video's frame size. */
object VideoInfoReader {

    /** The width and height of the video, or null when they cannot be read. */
    @JvmStatic
    fun readSize(uri: Uri): Pair<Int, Int>? {
        val retriever = MediaMetadataRetriever()
        return try {
            retriever.setDataSource(App.getInstance(), uri)
            val width = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH)?.toIntOrNull()
            val height = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT)?.toIntOrNull()
            if (width == null || height == null) null else width to height
        } catch (e: Exception) {
            null
        } finally {
            try {
                retriever.release()
            } catch (ignored: Exception) {
            }
        }
    }
}
