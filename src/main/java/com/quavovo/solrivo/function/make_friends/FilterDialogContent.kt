/*
 * Renders the body of a full-screen dialog in which a white filter panel drops down under a 50dp
 * top strip. The window's own dim is cleared and replaced by backgroundColor, painted from 52dp
 * down. Taps on the strip or on the backdrop set visibleState.targetState to false, so
 * AnimatedVisibility animates the panel out, while taps on the panel itself are kept from reaching
 * them. The panel's rows come from renderFilterPanel, which gets the same visibleState and the
 * constructor's callbacks.
 */
package com.quavovo.solrivo.function.make_friends

import android.view.Window
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.MutableTransitionState
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.LocalTextStyle
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.DialogWindowProvider
import app.design.Theme
import app.around.LayoutMode

/**
 * visibleState is shared by the tap handlers, AnimatedVisibility and renderFilterPanel; pageState
 * is only passed through to renderFilterPanel.
 */
class FilterDialogContent(
    private val visibleState: MutableTransitionState<Boolean>,
    private val backgroundColor: State<Color>,
    private val onPrivacySetting: () -> Unit,
    private val pageState: MakeFriendViewModel.ViewState,
    private val onToggleArrangement: (LayoutMode) -> Unit,
    private val onSearch: () -> Unit,
    private val onShowFilter: () -> Unit
) {
    /**
     * A zero dim keeps the platform's dialog dimming from stacking on the backdrop that
     * drawFilterBackground paints.
     */
    private fun clearDim(window: Window) {
        window.setDimAmount(0f)
    }

    /**
     * Only flips targetState, so the panel leaves through its exit animation rather than at once;
     * dismissFilterPanel does the same for taps on the backdrop.
     */
    private fun hideFilterPanel(visible: MutableTransitionState<Boolean>) {
        visible.targetState = false
    }

    private fun dismissFilterPanel(visible: MutableTransitionState<Boolean>) {
        visible.targetState = false
    }

    /**
     * With no size given, drawRoundRect fills the draw area minus topLeft and has square corners.
     * On an 800dp-tall dialog it paints 748dp, starting at 52dp. Because background.value is read
     * inside drawBehind, a color change only redraws and does not recompose.
     */
    private fun drawFilterBackground(background: State<Color>, scope: DrawScope) {
        with(scope) {
            drawRoundRect(
                background.value,
                topLeft = Offset(0f, 52.dp.toPx())
            )
        }
    }

    @Composable
    fun renderDialog() {
        // Must be hosted in a Compose Dialog, whose content view's parent implements
        // DialogWindowProvider; anywhere else this cast throws.
        val window = (LocalView.current.parent as DialogWindowProvider).window
        // Runs after each successful composition and re-applies the zero dim every time.
        SideEffect {
            clearDim(window)
        }
        Column(
            modifier = Modifier
                .fillMaxSize()
                .clickable(
                    interactionSource = remember { MutableInteractionSource() },
                    indication = null
                ) {
                    dismissFilterPanel(visibleState)
                }
                .drawBehind { drawFilterBackground(backgroundColor, this) },
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // The panel below starts at 50dp, 2dp above where the backdrop color begins.
            Box(
                Modifier
                    .fillMaxWidth()
                    .height(50.dp)
                    .clickable(
                        interactionSource = remember { MutableInteractionSource() },
                        indication = null
                    ) {
                        hideFilterPanel(visibleState)
                    }
            )

            // When targetState turns false, only the white panel animates away; the backdrop and
            // top strip keep drawing until the dialog is removed.
            AnimatedVisibility(visibleState = visibleState) {
                Column(
                    modifier = Modifier
                        .clip(
                            RoundedCornerShape(
                                bottomEnd = 8.dp,
                                bottomStart = 8.dp
                            )
                        )
                        .fillMaxWidth()
                        .background(Color.White)
                        // Consume taps so they do not reach the dismissing background
                        .pointerInput(Unit) { detectTapGestures { } },
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    // This is the Material, not Material3, LocalTextStyle, so only text that reads
                    // that local picks up the 13sp default.
                    CompositionLocalProvider(
                        LocalTextStyle provides TextStyle(
                            color = Theme.colors.textPrimary,
                            fontSize = 13.sp,
                            fontWeight = FontWeight.Normal
                        )
                    ) {
                        // The callbacks are renamed on the way through; for example, onShowFilter
                        // becomes onTryShowFilterPanel and onToggleArrangement becomes
                        // onChangeArrangementType.
                        renderFilterPanel(
                            modifier = Modifier
                                .height(50.dp)
                                .fillMaxWidth(),
                            filterSettingVisibleState = visibleState,
                            onTryShowFilterPanel = onShowFilter,
                            state = pageState,
                            onChangeArrangementType = onToggleArrangement,
                            onSelectPrivacySetting = onPrivacySetting,
                            onClickSearch = onSearch
                        )
                    }
                }
            }
        }
    }
}
