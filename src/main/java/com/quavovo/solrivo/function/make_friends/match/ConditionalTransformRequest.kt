package com.quavovo.solrivo.function.make_friends.match

import android.graphics.drawable.Drawable
import com.bumptech.glide.n_2
import app.ui.getBannerCache

internal class ConditionalTransformRequest(private val enabled: Boolean) : (n_2<Drawable>) -> n_2<Drawable> {
    override fun invoke(requestBuilder: n_2<Drawable>): n_2<Drawable> {
        // With enabled false the same builder is returned with nothing added.
        return if (enabled) requestBuilder.u0(getBannerCache()) as n_2<Drawable> else requestBuilder
    }
}
