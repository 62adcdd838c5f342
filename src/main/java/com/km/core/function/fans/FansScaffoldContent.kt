/*
 * Fills a screen-state scaffold for the panel: the current screen state decides what
 * showScreenState shows, retry dismisses with false, ToolbarContentLambda supplies the toolbar and
 * FansLoadingContentLambda the body.
 */
package com.km.core.function.fans

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import com.km.core.function.fans.WelviLioBenefitPanel.WelviLioActionListener
import com.km.core.function.fans.WelviLioBenefitPanel.WelviLioPanelState
import app.welvilio.ui.WelviLioComposables
import app.ui.state.ScreenState
import screenstate.showScreenState

internal class FansScaffoldContent(
    private val onDismiss: (Boolean) -> Unit,
    private val screenState: State<ScreenState>,
    private val state: WelviLioPanelState,
    private val listener: WelviLioActionListener,
) {
    @Composable
    fun content() {
        val currentScreenState by screenState
        showScreenState(
            screenState = currentScreenState,
            emptyPlaceholder = WelviLioComposables.emptyPlaceholder,
            onRetryListener = remember(onDismiss) { { onDismiss.invoke(false) } },
            toolbarContent = { ToolbarContentLambda(state, listener).RenderToolbarScaffold() },
        ) {
            // renderLoadingContent is a BoxScope extension declared in the class, so it needs this
            // instance as receiver as well as the body's BoxScope.
            with(FansLoadingContentLambda(state, onDismiss, listener)) {
                renderLoadingContent()
            }
        }
    }
}
