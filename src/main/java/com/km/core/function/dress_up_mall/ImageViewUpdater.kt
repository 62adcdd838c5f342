package com.km.core.function.dress_up_mall

import android.widget.ImageView
import app.image2.ImageLoader

/**
 * Loads the item's label image (extraInfo.label) into the view using the shared DressUpMall image options.
 */
internal class ImageViewUpdater(private val item: DressUpMallContract.DressUpSuitUiState) : (ImageView) -> Unit {
    override fun invoke(view: ImageView) {
        ImageLoader.getInstance().displayUrl(
            view,
            item.extraInfo.label,
            DressUpMall.imageOptions
        )
    }
}
