/*
 * Glide request hook that adds the getBannerCache() transformation when enabled is true and
 * otherwise returns the same builder, so one flag switches the transform per image.
 */
package com.quavovo.solrivo.function.make_friends.match

import android.graphics.drawable.Drawable
import com.bumptech.glide.RequestBuilder
import app.ui.getBannerCache

internal class ConditionalTransformRequest(private val enabled: Boolean) : (RequestBuilder<Drawable>) -> RequestBuilder<Drawable> {
    override fun invoke(requestBuilder: RequestBuilder<Drawable>): RequestBuilder<Drawable> {
        return if (enabled) requestBuilder.transform(getBannerCache()) as RequestBuilder<Drawable> else requestBuilder
    }
}
