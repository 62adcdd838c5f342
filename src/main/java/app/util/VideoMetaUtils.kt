package app.util

import android.content.Context
import android.graphics.Bitmap
import android.media.MediaMetadataRetriever
import android.net.Uri
import app.context.AppContextHolder
import java.io.File
import java.io.FileOutputStream

/** Reads a video's metadata (size, duration, first frame) through MediaMetadataRetriever. */
object VideoMetaUtils {

    private inline fun <T> withRetriever(context: Context, uri: Uri, block: (MediaMetadataRetriever) -> T?): T? {
        val retriever = MediaMetadataRetriever()
        return try {
            retriever.setDataSource(context, uri)
            block(retriever)
        } catch (e: Exception) {
            null
        } finally {
            try {
                retriever.release()
            } catch (e: Exception) {
            }
        }
    }

    /** Display width and height (rotation applied) of the video behind [uri]; null when unreadable. */
    @JvmStatic
    fun getVideoSize(uri: Uri): Pair<Int, Int>? =
        withRetriever(AppContextHolder.getContext(), uri) { retriever ->
            val width = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH)?.toIntOrNull()
            val height = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT)?.toIntOrNull()
            val rotation = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION)?.toIntOrNull() ?: 0
            if (width == null || height == null) null
            else if (rotation % 180 != 0) Pair(height, width) else Pair(width, height)
        }

    /** Duration of the video behind [uri] in milliseconds; 0 when unreadable. */
    @JvmStatic
    fun getVideoDuration(uri: Uri): Long =
        withRetriever(AppContextHolder.getContext(), uri) {
            it.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)?.toLongOrNull()
        } ?: 0L

    /** The first frame of the video behind [uri] saved as a JPEG in the temp folder; null on failure. */
    @JvmStatic
    fun getFirstFrame(context: Context, uri: Uri): File? {
        val frame = withRetriever(context, uri) { it.getFrameAtTime(0, MediaMetadataRetriever.OPTION_CLOSEST_SYNC) }
            ?: return null
        val file = File(FileDirs.getTempDir(), "frame_" + System.currentTimeMillis() + ".jpg")
        return try {
            file.parentFile?.mkdirs()
            FileOutputStream(file).use { frame.compress(Bitmap.CompressFormat.JPEG, 90, it) }
            file
        } catch (e: Exception) {
            null
        } finally {
            frame.recycle()
        }
    }
}
