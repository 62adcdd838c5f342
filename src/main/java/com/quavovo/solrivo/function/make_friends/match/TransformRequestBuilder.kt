package com.quavovo.solrivo.function.make_friends.match

import android.graphics.drawable.Drawable
import com.bumptech.glide.n_2
import app.ui.getBannerCache

internal object TransformRequestBuilder : (n_2<Drawable>) -> n_2<Drawable> {
    override fun invoke(requestBuilder: n_2<Drawable>): n_2<Drawable> {
        // Always applied; ConditionalTransformRequest is the variant that can skip this.
        return requestBuilder.u0(getBannerCache()) as n_2<Drawable>
    }
}
