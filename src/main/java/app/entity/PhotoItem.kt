package app.entity

import android.net.Uri
import com.km.core.group.photopicker.entity.Item

/**
 * One cell of the moment publish grid: a picked image or video, or the trailing "add" cell. The
 * publish view model fills in the compressed files and their sizes before uploading.
 */
class PhotoItem(
    var uri: Uri,
    var width: Int,
    var height: Int,
    val isVideo: Boolean,
) {
    /** The "add" cell carries no media. */
    var isAdd: Boolean = false

    /** The picker entry the media came from; set for every real item. */
    lateinit var item: Item

    /** Cover picked for a video; null means the first frame is used. */
    var coverUri: Uri? = null

    /** Loads the cell's image with no transform and no animation. */
    var skipTransform: Boolean = false

    /** Recorded by the camera rather than picked. */
    var fromCapture: Boolean = false

    var thumbnailFile: Uri? = null
    var hDFile: Uri? = null
    var hdWidth: Int = 0
    var hdHeight: Int = 0
    var thumbnailWidth: Int = 0
    var thumbnailHeight: Int = 0

    companion object {
        /** The "add" cell: only isAdd is set. */
        fun createAddItem(): PhotoItem = PhotoItem(Uri.EMPTY, 0, 0, false).also { it.isAdd = true }
    }
}
