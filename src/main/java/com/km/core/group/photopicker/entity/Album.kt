package com.km.core.group.photopicker.entity

import android.database.Cursor
import android.net.Uri
import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * One album of the photo wall: a media bucket, or the "all media" album (id ALBUM_ID_ALL) that
 * model.AlbumLoader puts first. Read from a row of the loader's album cursor.
 */
@Parcelize
class Album(
    @JvmField val id: String,
    @JvmField val coverUri: Uri?,
    @JvmField val displayName: String?,
    @JvmField val count: Long,
) : Parcelable {

    fun isAll(): Boolean = id == ALBUM_ID_ALL

    companion object {
        const val ALBUM_ID_ALL = "-1"
        const val COLUMN_BUCKET_ID = "bucket_id"
        const val COLUMN_BUCKET_NAME = "bucket_display_name"
        const val COLUMN_URI = "uri"
        const val COLUMN_COUNT = "count"

        /** Reads the row the cursor stands on. */
        @JvmStatic
        fun fromCursor(cursor: Cursor): Album {
            val uri = cursor.getString(cursor.getColumnIndexOrThrow(COLUMN_URI))
            return Album(
                cursor.getString(cursor.getColumnIndexOrThrow(COLUMN_BUCKET_ID)),
                if (uri.isNullOrEmpty()) null else Uri.parse(uri),
                cursor.getString(cursor.getColumnIndexOrThrow(COLUMN_BUCKET_NAME)),
                cursor.getLong(cursor.getColumnIndexOrThrow(COLUMN_COUNT)),
            )
        }
    }
}
