/*
 * Builds an ImageView as a Context-to-view factory, with its width wrapping the content and its
 * height fixed at 23 dp converted to pixels.
 */
package com.km.core.function.dress_up_mall

import android.content.Context
import android.view.ViewGroup
import android.widget.ImageView
import app.util.DisplayUtils

internal object ImageViewFactory : (Context) -> ImageView {
    override fun invoke(context: Context): ImageView = ImageView(context).apply {
        layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            DisplayUtils.dpToPx(23f)
        )
    }
}
