/*
 * Binds each PhotoItem of the circle publish grid to a recycled IconTextBinding holder and draws
 * it as one of three looks: the add tile, a video cover or a plain photo. Loaded images go through
 * ImageLoader with a corner radius of 8.toRoundedPx(). Each branch also shows or hides ivIcon and
 * ivAction and rewrites the percent width and aspect ratio of ivPhoto in place.
 */
package com.quavovo.solrivo.function.moment.publish

import app.photo.adapter.BindingListAdapter
import app.photo.adapter.BindingViewHolder
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import com.km.solrivo.R
import app.databinding.IconTextBinding
import app.image2.ImageLoader
import app.image2.ImageRequest
import app.navigation.hide
import app.navigation.show
import app.navigation.toRoundedPx
import app.entity.PhotoItem

class CirclePhotoItemBinder : BindingListAdapter<PhotoItem>(R.layout.item_circle_photo) {
    override fun bindItem(item: PhotoItem, holder: BindingViewHolder) {
        super.bindItem(item, holder)

        val binding = holder.getBinding<IconTextBinding>()
        // These layout params are changed in place. Holders are recycled, so every branch below
        // resets both the percent width and the ratio, and no value from an earlier item is left
        // behind.
        val lp =
            binding.ivPhoto.layoutParams as ConstraintLayout.LayoutParams
        val lastLayoutParams = binding.ivIcon.layoutParams as ViewGroup.LayoutParams
        binding.textView.isVisible = item.isVideo
        // isAdd is tested before isVideo, so an add item is always drawn as the add tile. It uses
        // a local drawable instead of a loaded image.
        if (item.isAdd) {
            binding.ivPhoto.setImageResource(R.drawable.shape_e0e0e0_r8)
            binding.ivIcon.setImageResource(R.drawable.circle_photo_add)
            lastLayoutParams.width = 36.toRoundedPx()
            lastLayoutParams.height = 36.toRoundedPx()
            lp.matchConstraintPercentWidth = 1.0f
            lp.dimensionRatio = "1:1"
            binding.ivIcon.show()
            binding.ivAction.hide()
        } else if (item.isVideo) {
            // skipTransform turns off the loader's transform and animation for this request. The
            // rounded radius is still passed.
            if (item.skipTransform) {
                // Uses the cover image when there is one, and falls back to the video uri itself.
                ImageLoader.getInstance().displayUri(
                    binding.ivPhoto,
                    item.coverUri ?: item.uri,
                    ImageRequest.Builder().setDontTransform(true).setDontAnimate(true)
                        .setRoundedRadius(8.toRoundedPx()).build()
                )
            } else {
                ImageLoader.getInstance().displayUri(
                    binding.ivPhoto,
                    item.coverUri ?: item.uri,
                    ImageRequest.Builder()
                        .setRoundedRadius(8.toRoundedPx()).build()
                )
            }
            binding.ivIcon.setImageResource(R.drawable.ic_video)
            binding.ivIcon.show()
            lastLayoutParams.width = 48.toRoundedPx()
            lastLayoutParams.height = 48.toRoundedPx()
            val width = item.width
            val height = item.height
            // Only a known landscape size gets the full-width 16:9 frame. For example, 1920x1080
            // gives 16:9 at 100% width, while 1080x1920 or any zero dimension falls through to 3:4
            // at 65% width.
            if (width != 0 && height != 0 && width > height) {
                lp.matchConstraintPercentWidth = 1.0f
                lp.dimensionRatio = "16:9"
            } else {
                lp.matchConstraintPercentWidth = 0.65f
                lp.dimensionRatio = "3:4"
            }
            binding.ivAction.show()
        } else {
            if (item.skipTransform) {
                ImageLoader.getInstance().displayUri(
                    binding.ivPhoto,
                    item.uri,
                    ImageRequest.Builder()
                        .setRoundedRadius(8.toRoundedPx()).setDontTransform(true)
                        .setDontAnimate(true).build()
                )
            } else {
                ImageLoader.getInstance().displayUri(
                    binding.ivPhoto,
                    item.uri,
                    ImageRequest.Builder()
                        .setRoundedRadius(8.toRoundedPx()).build()
                )
            }
            // Plain photos show no overlay icon and use a full-width square frame.
            binding.ivIcon.hide()
            lp.matchConstraintPercentWidth = 1.0f
            lp.dimensionRatio = "1:1"
            binding.ivAction.show()
        }
    }
}
