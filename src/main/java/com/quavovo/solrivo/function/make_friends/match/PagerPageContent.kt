package com.quavovo.solrivo.function.make_friends.match

import a2.m_2
import android.graphics.drawable.Drawable
import androidx.compose.foundation.layout.q_2
import androidx.compose.ui.d_2
import com.bumptech.glide.integration.compose.a_2
import com.bumptech.glide.integration.compose.c_2
import com.bumptech.glide.integration.compose.f_2
import com.bumptech.glide.n_2
import com.km.solrivo.R
import i3.k_2
import l1.v_2

internal class PagerPageContent(
    private val options: MatchScreen.MatchUiState,
    private val applyTransform: Boolean
) : (v_2, Int, m_2, Int) -> Unit {
    override fun invoke(
        pagerScope: v_2,
        page: Int,
        composer: m_2,
        i1: Int
    ) {
        pageContent(
            pagerScope,
            page,
            composer,
            i1
        )
    }

    private fun pageContent(pagerScope: v_2, page: Int, composer: m_2, i1: Int) {
        // Built from d_2.a_5 the same way on every page.
        val modifier2 = q_2.f(d_2.a_5, 0.0f, 1, null)
        // A page past the end of photoUrls gives a null model instead of throwing.
        val model = options.photoUrls.getOrNull(page)
        val contentScale2 = k_2.a.a()
        val transition = a_2.a
        // i and i2 use the same drawable, so both fallback slots show the same image.
        val i = c_2.i(R.drawable.pair_img_head_def)
        val i2 = c_2.i(R.drawable.pair_img_head_def)
        composer.U(-1306183080)
        val function = composer.a(
            applyTransform
        )
        val z = applyTransform
        var objB = composer.B()
        // Rebuilt when composer.a(applyTransform) reports a change, so the flag in
        // ConditionalTransformRequest follows applyTransform.
        if (function || objB === m_2.a.a()) {
            objB = ConditionalTransformRequest(
                z
            )
            composer.s(objB)
        }
        val function1 = objB as (n_2<Drawable>) -> n_2<Drawable>
        composer.O()
        val i3: Int = f_2.a
        // Worked mask, if i3 were 1: 1 shl 21 = 0x200000, 1 shl 24 = 0x1000000, OR 0x300061B0 =
        // 0x312061B0.
        c_2.a(
            model,
            null,
            modifier2,
            null,
            contentScale2,
            0.0f,
            null,
            i2,
            i,
            transition,
            function1,
            composer,
            i3 shl 21 or 0x300061B0 or (i3 shl 24),
            0,
            104
        )
    }
}
