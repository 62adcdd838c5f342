package com.quavovo.solrivo.function.visit_page

import android.graphics.drawable.Drawable
import com.bumptech.glide.RequestBuilder
import jp.wasabeef.glide.transformations.BlurTransformation

// Blurs the loaded image unless it is shown clear
internal class BlurRequestModifier(private val clear: Boolean) : Function1<RequestBuilder<Drawable>, RequestBuilder<Drawable>> {
    override fun invoke(
        p: RequestBuilder<Drawable>
    ): RequestBuilder<Drawable> {
        // When clear is true the request passes through unchanged; otherwise it is transformed
        // with BlurTransformation(100).
        return if (clear) p else p.transform(BlurTransformation(100))
    }
}
