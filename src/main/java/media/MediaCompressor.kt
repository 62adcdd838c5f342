package media

import android.content.Context
import android.net.Uri
import app.util.FileDirs
import app.util.UriPathResolver
import app.util.VideoCompressUtil
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.File

/**
 * Compresses a picked video before it is sent in a chat, with the settings the moment publisher
 * uses (20 fps, 1280 px), into the compress folder.
 */
class MediaCompressor {

    /**
     * The callback runs in [scope] with the file to send, its name and 0. When compression fails
     * the original file is sent; when the uri gives no file it gets "", "" and -1.
     */
    fun compressVideo(scope: CoroutineScope, context: Context, uri: Uri, callback: (String, String, Int) -> Unit) {
        scope.launch {
            val source = withContext(Dispatchers.IO) { UriPathResolver.getPathFromUri(context, uri) }
            if (source.isNullOrEmpty()) {
                callback("", "", -1)
                return@launch
            }
            val target = File(FileDirs.getCompressDir(), "${System.currentTimeMillis()}.mp4").absolutePath
            val compressed = VideoCompressUtil.compressVideo(source, target, 20, 1280, null)
            val path = if (compressed) target else source
            callback(path, File(path).name, 0)
        }
    }
}
