package com.km.core.function.dress_up_mall

import androidx.compose.runtime.ProvidedValue
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.foundation.pager.PagerScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.internal.rememberComposableLambda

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
            composer.startReplaceGroup(-653479333)
            CompositionLocalProvider(DressUpMall.getSelectedIdLocal().provides(tab.subtitle), rememberComposableLambda(-1371530411, true, DressUpTabsContent(tab, onItemClick), composer, 54), composer, ProvidedValue.`$stable` or 0x30)
            composer.endReplaceGroup()
        }else{
            composer.startReplaceGroup(-652211991)
            DressUpMall.instance.renderTab(
                Modifier.fillMaxSize(),
                tab = tab,
                onClick,
                onItemClick,
                composer,
                6,
                0
            )
            composer.endReplaceGroup()
        }
    }
}
