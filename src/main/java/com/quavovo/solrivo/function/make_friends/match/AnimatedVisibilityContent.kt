/*
 * Content block for AnimatedVisibility that draws MatchScreen's overlay from the number of photo
 * URLs in the captured MatchUiState and the page read from the shared MutableIntState.
 */
package com.quavovo.solrivo.function.make_friends.match

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableIntState
import androidx.compose.ui.Modifier

internal class AnimatedVisibilityContent(private val options: MatchScreen.MatchUiState, private val count: MutableIntState) : (AnimatedVisibilityScope, Composer, Int) -> Unit {
    override fun invoke(visible: AnimatedVisibilityScope, composer: Composer, composeCompilerApi: Int) {
        animatedContent(visible, composer, composeCompilerApi)
    }

    /**
     * The page goes through MatchScreen.readPagePublic on every call rather than being stored, so
     * each composition uses what count holds then.
     */
    private fun animatedContent(visible: AnimatedVisibilityScope, composer: Composer, i2: Int) {
        MatchScreen.renderOverlayPublic(
            Modifier,
            options.photoUrls.size,
            MatchScreen.readPagePublic(count),
            composer,
            6,
            0
        )
    }
}
