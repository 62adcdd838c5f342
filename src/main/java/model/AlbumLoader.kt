package model

import android.content.Context
import android.database.Cursor
import android.database.MatrixCursor
import android.os.Bundle
import com.km.core.R
import com.km.core.group.photopicker.entity.Album
import com.km.core.group.photopicker.entity.Item
import selection.AlbumCollection

/**
 * Loads the albums of the photo wall off the main thread: the "all media" album first, then one
 * row per MediaStore bucket holding media of the current SelectionSpec's MIME types. The album
 * cursor (columns of Album.fromCursor) reaches the callbacks on the main thread.
 */
class AlbumLoader {

    interface Callbacks {
        fun onAlbumCursorLoaded(cursor: Cursor?)
    }

    private val collection = AlbumCollection()
    private var allName = ""

    /** Row of the album cursor the wall shows. */
    var currentIndex: Int = 0
        private set

    fun init(context: Context, callbacks: Callbacks) {
        allName = context.getString(R.string.album_name_all)
        collection.onCreate(context, object : AlbumCollection.Callbacks {
            override fun onCursorLoaded(cursor: Cursor) = callbacks.onAlbumCursorLoaded(cursor)

            override fun onLoaderReset() = Unit
        })
    }

    fun restoreState(savedInstanceState: Bundle?) {
        if (savedInstanceState == null) return
        currentIndex = savedInstanceState.getInt(STATE_CURRENT_SELECTION)
    }

    fun saveState(outState: Bundle) {
        outState.putInt(STATE_CURRENT_SELECTION, currentIndex)
    }

    fun load() {
        val name = allName
        collection.loadWith { resolver -> AlbumCollection.queryItems(resolver, null)?.use { albumsOf(it, name) } }
    }

    fun destroy() {
        collection.onDestroy()
    }

    companion object {
        private const val STATE_CURRENT_SELECTION = "state_current_selection"

        private val COLUMNS = arrayOf(Album.COLUMN_BUCKET_ID, Album.COLUMN_BUCKET_NAME, Album.COLUMN_URI, Album.COLUMN_COUNT)

        /** Groups the item rows (newest first) by bucket; each album's cover is its newest item. */
        private fun albumsOf(items: Cursor, allName: String): Cursor {
            val buckets = LinkedHashMap<String, Array<Any?>>()
            var allCover: String? = null
            var total = 0L
            val idColumn = items.getColumnIndexOrThrow(Album.COLUMN_BUCKET_ID)
            val nameColumn = items.getColumnIndexOrThrow(Album.COLUMN_BUCKET_NAME)
            while (items.moveToNext()) {
                val uri = Item.fromCursor(items).uri.toString()
                if (allCover == null) allCover = uri
                total++
                val bucket = items.getString(idColumn) ?: continue
                val row = buckets.getOrPut(bucket) { arrayOf(bucket, items.getString(nameColumn), uri, 0L) }
                row[3] = (row[3] as Long) + 1
            }
            val result = MatrixCursor(COLUMNS)
            result.addRow(arrayOf<Any?>(Album.ALBUM_ID_ALL, allName, allCover, total))
            buckets.values.forEach { result.addRow(it) }
            return result
        }
    }
}
