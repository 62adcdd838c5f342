/*
 * Adjusts a Glide drawable request for each room. Locked rooms get the transformation from
 * getBannerCache applied, and other rooms get the builder back untouched.
 */
package com.quavovo.solrivo.function.make_friends.search

import android.graphics.drawable.Drawable
import app.ui.getBannerCache
import com.bumptech.glide.RequestBuilder

internal class LockedImageRequestTransform(
    private val item: FriendSearchPage.LivingRoomBean
) : (RequestBuilder<Drawable>) -> RequestBuilder<Drawable> {
    override fun invoke(requestBuilder: RequestBuilder<Drawable>): RequestBuilder<Drawable> {
        var builder = requestBuilder
        if (item.isLock) {
            builder = builder.transform(getBannerCache())
        }
        return builder
    }
}
