/*
 * Per-member Glide request transform: MIC members get the transformation returned by
 * getBannerCache, and any other party type gets the builder back unchanged.
 */
package app.live.ui2

import android.graphics.drawable.Drawable
import app.ui.getBannerCache
import com.bumptech.glide.RequestBuilder

internal class GlideCircleCropRequest(
    private val member: PartyMember,
) : (RequestBuilder<Drawable>) -> RequestBuilder<Drawable> {
    override fun invoke(requestBuilder: RequestBuilder<Drawable>): RequestBuilder<Drawable> {
        var result = requestBuilder
        if (member.partyType == PartyType.MIC) {
            result = result.transform(getBannerCache())
        }
        return result
    }
}
