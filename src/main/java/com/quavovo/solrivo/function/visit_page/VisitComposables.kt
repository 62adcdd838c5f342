/*
 * Holds reusable composable lambdas for the visit list's loading footer, its end-of-list footer
 * and the VIP upsell text.
 */
package com.quavovo.solrivo.function.visit_page

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.km.solrivo.R
import app.loadstate.EndOfListFooter
import app.loadstate.LoadingIndicator

// Shared footers and texts used by the visit page list.
object VisitComposables {
    /**
     * The LazyItemScope receiver lets these footers be passed directly as lazy-list item content.
     */
    val loadingFooter: @Composable LazyItemScope.() -> Unit = {
        LoadingIndicator()
    }

    val endOfListFooter: @Composable LazyItemScope.() -> Unit = {
        EndOfListFooter()
    }

    /**
     * Takes no receiver, so it can be used outside a lazy list.
     */
    val openVipForAllText: @Composable () -> Unit = {
        Text(
            text = stringResource(R.string.open_vip_for_all_visit_me)
        )
    }
}
