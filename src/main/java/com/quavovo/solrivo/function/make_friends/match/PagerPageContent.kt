/*
 * Renders one pager page as a full-size, center-cropped Glide image of the photo URL at that page
 * index, with a cross-fade and the same default head drawable for loading and failure. The Glide
 * request hook is remembered per applyTransform value, so the banner transform is added or left
 * off as that flag says.
 */
package com.quavovo.solrivo.function.make_friends.match

import androidx.compose.runtime.Composer
import android.graphics.drawable.Drawable
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.ui.Modifier
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.integration.compose.CrossFade
import com.bumptech.glide.integration.compose.ExperimentalGlideComposeApi
import com.bumptech.glide.integration.compose.GlideImage
import com.bumptech.glide.integration.compose.placeholder
import com.km.solrivo.R
import androidx.compose.ui.layout.ContentScale
import androidx.compose.foundation.pager.PagerScope

internal class PagerPageContent(
    private val options: MatchScreen.MatchUiState,
    private val applyTransform: Boolean
) : (PagerScope, Int, Composer, Int) -> Unit {
    override fun invoke(
        pagerScope: PagerScope,
        page: Int,
        composer: Composer,
        i1: Int
    ) {
        pageContent(
            pagerScope,
            page,
            composer,
            i1
        )
    }

    @OptIn(ExperimentalGlideComposeApi::class)
    private fun pageContent(pagerScope: PagerScope, page: Int, composer: Composer, i1: Int) {
        // Built from Modifier the same way on every page.
        val modifier2 = Modifier.fillMaxSize()
        // getOrNull keeps an index past the end, such as page 3 with three URLs, from throwing;
        // the model is then null.
        val model = options.photoUrls.getOrNull(page)
        val contentScale2 = ContentScale.Crop
        val transition = CrossFade
        // Both placeholders use the same drawable: i is passed as failure and i2 as loading.
        val i = placeholder(R.drawable.pair_img_head_def)
        val i2 = placeholder(R.drawable.pair_img_head_def)
        composer.startReplaceGroup(-1306183080)
        val function = composer.changed(
            applyTransform
        )
        val z = applyTransform
        var objB = composer.rememberedValue()
        // Rebuilt when composer.changed(applyTransform) reports a change, so the flag in
        // ConditionalTransformRequest follows applyTransform.
        if (function || objB === Composer.Empty) {
            objB = ConditionalTransformRequest(
                z
            )
            composer.updateRememberedValue(objB)
        }
        val function1 = objB as (RequestBuilder<Drawable>) -> RequestBuilder<Drawable>
        composer.endReplaceGroup()
        // Gets the remembered hook, so a recomposition with the same applyTransform reuses the
        // same instance.
        GlideImage(
            model = model,
            contentDescription = null,
            modifier = modifier2,
            contentScale = contentScale2,
            loading = i2,
            failure = i,
            transition = transition,
            requestBuilderTransform = function1
        )
    }
}
