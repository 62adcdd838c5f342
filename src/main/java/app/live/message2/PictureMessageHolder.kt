/*
 * Shows the body text and, only when the thumbnail URL is non-empty, a picture view loaded through
 * ImageLoader.
 */
package app.live.message2

import app.binding.ContentFrameBinding
import app.image2.ImageLoader
import app.navigation.hide
import app.navigation.show
import com.km.core.room.model.LiveMsgItem

class PictureMessageHolder(val binding: ContentFrameBinding) : LiveMsgBaseViewHolder(binding) {

    fun bindItem(position: Int, item: LiveMsgItem) {
        loadBubble(binding.frameView, item)
        binding.contentText.text = item.body

        val thumbUrl = item.pictureThumb
        // A null or empty URL hides the view, so a reused row does not show an earlier item's
        // picture.
        if (thumbUrl.isNullOrEmpty()) {
            binding.picView.hide()
        } else {
            binding.picView.show()
            ImageLoader.getInstance().displayUrl(binding.picView, item.pictureThumb)
        }
    }
}
