/*
 * Renders the content of a collapsing toolbar. It places a zero-height spacer, then a banner
 * carousel built from the filter state's cached items, and forwards banner clicks to
 * onBannerClick. The carousel's parallax modifier comes from CollapsingToolbarScope, which is why
 * the scope is passed into each render.
 */
package app.chatroom

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import app.around.PeopleListViewModel
import app.banner.BannerCarousel
import app.banner.BannerItemData
import androidx.compose.ui.unit.dp
import androidx.compose.foundation.layout.SpacerKt
import androidx.compose.foundation.layout.height
import me.onebone.toolbar.CollapsingToolbarScope

class ToolbarScaffoldContent(
    private val state: PeopleListViewModel.FilterState,
    private val onBannerClick: (BannerItemData) -> Unit
) : Function3<CollapsingToolbarScope, Composer, Int, Unit> {
    fun renderToolbarContent(contentScope: CollapsingToolbarScope, composer: Composer, changed: Int) {
        val modifierCompanion = Modifier
        // This is emitted before the carousel and sized from 0.dp.
        SpacerKt.Spacer(modifierCompanion.height(0.dp), composer, 6)
        // The cache is read again on every render, so the carousel shows whatever the state holds
        // at that moment.
        val items = state.getCache()
        BannerCarousel(
            with(contentScope) { modifierCompanion.parallax(1.0f) },
            items,
            onBannerClick,
            composer,
            0,
            0
        )
    }

    override fun invoke(p1: CollapsingToolbarScope, p2: Composer, p3: Int) {
        renderToolbarContent(p1, p2, p3)
    }
}
