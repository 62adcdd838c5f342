/*
 * Shows a tab row in an Android view and links it with page changes in both directions. Tab clicks
 * and pageRequests emissions scroll the shared ScrollableTabState. A snapshotFlow on its
 * selectedTabIndex reports each selection to onPageChanged.
 */
package com.quavovo.solrivo.function.user_page.widget.tab

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Modifier
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import app.lorsatra.ScrollableTabState
import app.tabs.TabRow
import app.media.ui.ProvideFixedDensity

class UserPageTabView @JvmOverloads constructor(
    context: android.content.Context,
    attrs: android.util.AttributeSet? = null,
) : androidx.compose.ui.platform.AbstractComposeView(context, attrs) {

    val state = ScrollableTabState()
    var onPageChanged: ((Int) -> Unit)? = null
    /**
     * Has no replay, so values emitted before Content starts collecting are not delivered.
     */
    private val pageRequests = MutableSharedFlow<Int>()

    @Composable
    override fun Content() {
        val scope = rememberCoroutineScope()
        // Keyed on Unit, so each collector starts once per composition and is cancelled when the
        // view leaves composition.
        LaunchedEffect(Unit) {
            pageRequests.collect(PageSyncCollector(this@UserPageTabView))
        }
        LaunchedEffect(Unit) {
            snapshotFlow { state.selectedTabIndex }.collect(PageChangeCollector(this@UserPageTabView))
        }
        ProvideFixedDensity {
            TabRow(
                modifier = Modifier.fillMaxWidth(),
                state = state,
                onClickTab = { index ->
                    scope.launch {
                        state.scrollToTab(index)
                    }
                }
            )
        }
    }
}
