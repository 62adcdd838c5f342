package com.km.core.function.dress_up_mall

import android.widget.ImageView
import app.image2.ImageLoader

/**
 * Loads the item's extraInfo URL into the view using the shared DressUpMall image options.
 */
internal class ImageViewUpdater(private val item: DressUpMall.DressUpSuitUiState) : (ImageView) -> Unit {
    override fun invoke(view: ImageView) {
        ImageLoader.getInstance().displayUrl(
            view,
            item.extraInfo.url,
            DressUpMall.imageOptions
        )
    }
}
