/*
 * Builds a PhotoItem from a picked Item. It starts from the item's own width and height, and
 * replaces them with the measured video or image size when measuring returns a value.
 */
package com.quavovo.solrivo.function.moment.publish

import app.util.ImageUtils
import app.util.VideoMetaUtils
import com.km.core.group.photopicker.entity.Item
import app.entity.PhotoItem

internal class PhotoItemFromItem(private val item: Item, private val isVideo: Boolean) {
    suspend fun run(): PhotoItem {
        val photoItem = PhotoItem(item.uri, item.width, item.height, isVideo)
        photoItem.item = item
        val size = if (isVideo) {
            VideoMetaUtils.getVideoSize(item.uri)
        } else {
            ImageUtils.getImageSize(item.uri)
        }
        size?.let {
            photoItem.width = it.first
            photoItem.height = it.second
        }
        return photoItem
    }
}
