package app.chatroom

import androidx.compose.runtime.Composer
import androidx.compose.ui.d_2
import app.around.PeopleListViewModel
import app.banner.BannerCarousel
import app.banner.BannerItemData
import androidx.compose.ui.unit.dp
import h1.t0_2
import me.onebone.toolbar.CollapsingToolbarScope

class ToolbarScaffoldContent(
    private val state: PeopleListViewModel.FilterState,
    private val onBannerClick: (BannerItemData) -> Unit
) : Function3<CollapsingToolbarScope, Composer, Int, Unit> {
    fun renderToolbarContent(contentScope: CollapsingToolbarScope, composer: Composer, changed: Int) {
        val modifierCompanion = d_2.a_5
        // This is emitted before the carousel and sized from 0.dp.
        t0_2.a(androidx.compose.foundation.layout.q_2.i(modifierCompanion, 0.dp), composer, 6)
        // The cache is read on every call, so the carousel shows whatever the cache holds at
        // composition time.
        val items = state.getCache()
        BannerCarousel(
            contentScope.a(modifierCompanion, 1.0f),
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
