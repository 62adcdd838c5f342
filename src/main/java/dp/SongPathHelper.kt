package dp

import com.quavovo.solrivo.App
import java.io.File

/** Where a downloaded song's accompaniment (or its original vocal track) is kept on the device. */
class SongPathHelper {
    companion object {
        fun getSongPath(songId: Int, original: Boolean): String {
            val dir = File(App.getInstance().filesDir, "songs")
            return File(dir, if (original) "${songId}_orig.mp3" else "$songId.mp3").path
        }
    }
}
