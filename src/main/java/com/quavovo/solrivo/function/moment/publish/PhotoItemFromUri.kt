/*
 * Builds a PhotoItem for captured media from only a Uri. It measures the size, marks the item as
 * fromCapture, and attaches a selected Item with the file size, the MIME type and, for video, the
 * duration.
 */
package com.quavovo.solrivo.function.moment.publish

import android.net.Uri
import app.util.ImageUtils
import app.util.VideoMetaUtils
import com.km.core.group.photopicker.entity.Item
import app.entity.PhotoItem
import picker.MimeTypes
import java.io.File

internal class PhotoItemFromUri(private val uri: Uri, private val isVideo: Boolean) {
    suspend fun run(): PhotoItem {
        val size = if (isVideo) {
            VideoMetaUtils.getVideoSize(uri)
        } else {
            ImageUtils.getImageSize(uri)
        }
        // Width and height fall back to 0 when the size cannot be read.
        val photoItem = PhotoItem(uri, size?.first ?: 0, size?.second ?: 0, isVideo)
        size?.let {
            photoItem.width = size.first
            photoItem.height = size.second
        }
        photoItem.fromCapture = true
        val item = Item(uri)
        photoItem.item = item
        // The size is the length of the local file at the Uri's path.
        item.size = File(uri.path).length()
        item.selected = true
        if (isVideo) {
            item.duration = VideoMetaUtils.getVideoDuration(uri)
            item.mimeType = MimeTypes.MP4.mime_type
        } else {
            item.mimeType = MimeTypes.JPEG.mime_type
        }
        return photoItem
    }
}
