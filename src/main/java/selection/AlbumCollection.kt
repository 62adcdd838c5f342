package selection

import android.content.ContentResolver
import android.content.Context
import android.database.Cursor
import android.os.Handler
import android.os.Looper
import android.provider.MediaStore
import com.km.core.group.photopicker.entity.Album
import model.SelectionSpec
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/**
 * Loads the media items of one album from MediaStore, off the main thread, and hands the cursor
 * to the callbacks on the main thread. Only the MIME types of the current SelectionSpec are read.
 */
class AlbumCollection {

    interface Callbacks {
        fun onCursorLoaded(cursor: Cursor)

        fun onLoaderReset()
    }

    private var context: Context? = null
    private var callbacks: Callbacks? = null
    private var executor: ExecutorService? = null
    private var cursor: Cursor? = null
    private val mainHandler = Handler(Looper.getMainLooper())

    fun onCreate(context: Context, callbacks: Callbacks) {
        this.context = context.applicationContext
        this.callbacks = callbacks
        executor = Executors.newSingleThreadExecutor()
    }

    /** Each load replaces the cursor of the previous one. */
    fun load(album: Album?) {
        loadWith { resolver -> queryItems(resolver, album) }
    }

    /** Runs [query] off the main thread and hands its cursor to the callbacks on the main thread. */
    fun loadWith(query: (ContentResolver) -> Cursor?) {
        val resolver = context?.contentResolver ?: return
        val runner = executor ?: return
        runner.execute {
            val loaded = query(resolver)
            mainHandler.post {
                val target = callbacks
                if (target == null || loaded == null) {
                    loaded?.close()
                    return@post
                }
                cursor?.close()
                cursor = loaded
                target.onCursorLoaded(loaded)
            }
        }
    }

    fun onDestroy() {
        callbacks?.onLoaderReset()
        callbacks = null
        executor?.shutdownNow()
        executor = null
        cursor?.close()
        cursor = null
    }

    companion object {
        @JvmField
        val QUERY_URI = MediaStore.Files.getContentUri("external")

        @JvmField
        val PROJECTION = arrayOf(
            MediaStore.MediaColumns._ID,
            Album.COLUMN_BUCKET_ID,
            Album.COLUMN_BUCKET_NAME,
            MediaStore.MediaColumns.MIME_TYPE,
            MediaStore.MediaColumns.SIZE,
            MediaStore.MediaColumns.DURATION,
            MediaStore.MediaColumns.WIDTH,
            MediaStore.MediaColumns.HEIGHT,
        )

        /** Items of the spec's MIME types with a size, newest first; all buckets for the "all" album. */
        @JvmStatic
        fun queryItems(resolver: ContentResolver, album: Album?): Cursor? {
            val mimes = SelectionSpec.getInstance().mimeTypes.map { it.mime_type }
            val where = StringBuilder()
            where.append(MediaStore.MediaColumns.MIME_TYPE).append(" IN (")
            where.append(mimes.joinToString(",") { "?" }).append(") AND ")
            where.append(MediaStore.MediaColumns.SIZE).append(">0")
            val args = ArrayList(mimes)
            if (album != null && !album.isAll()) {
                where.append(" AND ").append(Album.COLUMN_BUCKET_ID).append("=?")
                args.add(album.id)
            }
            return try {
                resolver.query(QUERY_URI, PROJECTION, where.toString(), args.toTypedArray(),
                    MediaStore.MediaColumns.DATE_MODIFIED + " DESC")
            } catch (e: RuntimeException) {
                // No read permission or no media provider: the album shows empty.
                null
            }
        }
    }
}
