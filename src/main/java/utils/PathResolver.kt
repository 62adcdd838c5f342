package utils

import android.content.ContentResolver
import android.content.Context
import android.net.Uri
import android.provider.MediaStore

/** Turns a picked media Uri into a file path, for callers that read the file directly. */
object PathResolver {

    /** A file Uri gives its path; a content Uri the _data column of its row; null when neither is known. */
    @JvmStatic
    fun resolvePath(context: Context, uri: Uri?): String? {
        if (uri == null) return null
        if (ContentResolver.SCHEME_FILE == uri.scheme) return uri.path
        if (ContentResolver.SCHEME_CONTENT != uri.scheme) return null
        return try {
            context.contentResolver.query(uri, arrayOf(MediaStore.MediaColumns.DATA), null, null, null)?.use { cursor ->
                if (cursor.moveToFirst()) cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA)) else null
            }
        } catch (e: RuntimeException) {
            null
        }
    }
}
