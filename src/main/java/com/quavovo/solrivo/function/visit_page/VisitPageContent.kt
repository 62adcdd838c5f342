/*
 * Lays out the visit page as a full-size box. It crossfades between the two forms of the grid
 * body, choosing one by whether the load state reports loading more. A fresh VisitGridContent is
 * built on each recomposition, but it always gets the same remembered grid state, so the scroll
 * position survives. For the VisitMe list, a non-VIP status and audio enabled, a toggle switch is
 * laid over the bottom of the page, and switching it calls onReload.
 */
package com.quavovo.solrivo.function.visit_page

import androidx.compose.animation.Crossfade
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.rememberLazyGridState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.ab.isAudioEnabled
import app.media.ui.LocalDefaults
import app.media.ui.ToggleSwitch
import app.media.ui.VipStatus
import com.quavovo.solrivo.R

class VisitPageContent(
    private val modifier: Modifier,
    private val loadState: VisitViewModel.VisitLoadState,
    private val onReload: (() -> Unit)?,
    private val onLoadMore: () -> Unit,
    private val gridStyle: Int,
    private val onClickUser: (uid: Int) -> Unit,
) {

    @Composable
    fun renderContent() {
        // The state is remembered here rather than inside VisitGridContent, because that object is
        // recreated every time this composable runs.
        val gridContext = rememberLazyGridState()
        Box(
            modifier = modifier.fillMaxSize()
        ) {
            val gridContent = VisitGridContent(
                gridContext, loadState, onLoadMore,
                gridStyle, onClickUser, onReload
            )
            // The boolean target is passed as renderBody's isEmpty, so true shows the empty hint
            // and false shows the grid.
            Crossfade(
                targetState = loadState.isLoadingMore(),
                modifier = Modifier.fillMaxSize(),
                label = ""
            ) {
                gridContent.renderBody(it)
            }
            // All three conditions must hold. VIP users, the other visit list type, and audio
            // being off all hide the switch.
            if (loadState.visitType == VisitViewModel.VisitType.VisitMe &&
                LocalDefaults.current == VipStatus.NoVip && isAudioEnabled()
            ) {
                ToggleSwitch(
                    modifier = Modifier
                        .align(Alignment.BottomCenter)
                        .padding(start = 32.dp, end = 32.dp, bottom = 50.dp),
                    content = {
                        Text(
                            text = stringResource(R.string.open_visit)
                        )
                    },
                    onClick = {
                        onReload.invokeIfPresent(it)
                    }
                )
            }
        }
    }

    /**
     * Runs the lambda when it is non-null and does nothing on null; the switch state passed in
     * does not change what is called.
     */
    private fun (() -> Unit)?.invokeIfPresent(boolean: Boolean) {
        this?.invoke()
    }
}
