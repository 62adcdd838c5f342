package app.chatroom

import a2.m_2
import androidx.compose.ui.d_2
import app.around.PeopleListViewModel
import app.banner.BannerCarousel
import app.banner.BannerItemData
import d4.h_2
import h1.t0_2
import kh.q_2

class ToolbarScaffoldContent(
    private val state: PeopleListViewModel.FilterState,
    private val onBannerClick: (BannerItemData) -> Unit
) : Function3<q_2, m_2, Int, Unit> {
    fun renderToolbarContent(contentScope: q_2, composer: m_2, changed: Int) {
        val modifierCompanion = d_2.a_5
        // This is emitted before the carousel and sized from h_2.k(0).
        t0_2.a(androidx.compose.foundation.layout.q_2.i(modifierCompanion, h_2.k(0)), composer, 6)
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

    override fun invoke(p1: q_2, p2: m_2, p3: Int) {
        renderToolbarContent(p1, p2, p3)
    }
}
