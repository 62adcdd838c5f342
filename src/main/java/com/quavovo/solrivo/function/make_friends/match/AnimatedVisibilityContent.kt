package com.quavovo.solrivo.function.make_friends.match

import a1.e_2
import a2.m_2
import a2.p1_2
import androidx.compose.ui.d_2

internal class AnimatedVisibilityContent(private val options: MatchScreen.MatchUiState, private val count: p1_2) : (e_2, m_2, Int) -> Unit {
    override fun invoke(visible: e_2, composer: m_2, composeCompilerApi: Int) {
        animatedContent(visible, composer, composeCompilerApi)
    }

    private fun animatedContent(visible: e_2, composer: m_2, i2: Int) {
        // An empty photoUrls list passes a size of 0; the page comes from count.
        MatchScreen.renderOverlayPublic(
            d_2.a_5,
            options.photoUrls.size,
            MatchScreen.readPagePublic(count),
            composer,
            6,
            0
        )
    }
}
