package com.km.core.function.dress_up_mall

import androidx.compose.runtime.ProvidedValue
import androidx.compose.runtime.Composer
import a2.x_2
import androidx.compose.foundation.layout.q_2
import androidx.compose.ui.d_2
import i2.c_2
import androidx.compose.foundation.pager.PagerScope

/**
 * Renders one pager page. The page number indexes tabs directly, so a page at or beyond tabs.size
 * throws.
 */
internal class PagerItemContent(
    private val tabs: List<DressUpTab>,
    private val onClick: () -> Unit,
    private val onItemClick: (DressUpItem) -> Unit
) : Function4<PagerScope, Int, Composer, Int, Unit> {
    override fun invoke(
        pagerScope: PagerScope,
        page: Int,
        composer: Composer,
        changed: Int
    ) {
        val tab = tabs[page]
        // Leaf tabs show their items through DressUpTabsContent. Other tabs go to renderTab, the
        // only path that receives onClick.
        if (tab.isLeaf){
            composer.U(-653479333)
            x_2.a(DressUpMall.getSelectedIdLocal().d(tab.subtitle),
                c_2.e(-1371530411, true, DressUpTabsContent(tab, onItemClick), composer, 54),
                composer,
                ProvidedValue.i or 0x30
            )
            composer.O()
        }else{
            composer.U(-652211991)
            DressUpMall.instance.renderTab(
                q_2.f(d_2.a_5, 0.0f, 1, null),
                tab = tab,
                onClick,
                onItemClick,
                composer,
                6,
                0
            )
            composer.O()
        }
    }
}
