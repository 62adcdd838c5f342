/*
 * Glide request hook that always applies the getBannerCache() transformation; unlike
 * ConditionalTransformRequest it has no flag, so every request passed through it gets the
 * transform.
 */
package com.quavovo.solrivo.function.make_friends.match

import android.graphics.drawable.Drawable
import com.bumptech.glide.RequestBuilder
import app.ui.getBannerCache

internal object TransformRequestBuilder : (RequestBuilder<Drawable>) -> RequestBuilder<Drawable> {
    override fun invoke(requestBuilder: RequestBuilder<Drawable>): RequestBuilder<Drawable> {
        return requestBuilder.transform(getBannerCache()) as RequestBuilder<Drawable>
    }
}
