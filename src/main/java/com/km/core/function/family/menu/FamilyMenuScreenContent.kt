/*
 * Draws the family menu screen: a white full-size box with a gradient backdrop, a collapsing
 * toolbar scaffold holding the menu toolbar and body, a join-confirmation dialog and a top bar
 * drawn over everything. One scaffold state drives two things: the backdrop's vertical offset
 * follows the toolbar height, and the top bar's opacity follows the collapse progress. When either
 * the toolbar or the body reports a family pair, the pair is stored and the dialog opens. The
 * dialog receives the pair's second value, and confirming it calls onSearch with the first.
 */
package com.km.core.function.family.menu

import androidx.compose.animation.animateColorAsState
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.unit.dp
import banner.BannerData
import app.exitdialog.ConfirmJoinFamilyDialog
import familyui.FamilyData
import toolbar.CollapsingToolbarScaffold
import toolbar.ScrollStrategy
import toolbar.rememberCollapsingToolbarScaffoldState
import widget.PermissionReq

internal class FamilyMenuScreenContent(
    private val modifier: Modifier,
    private val onBack: (() -> Unit)?,
    private val onSearch: ((String) -> Unit)?,
    private val state: FamilyPanel.MenuState,
    private val onAdd: (String) -> Unit,
    private val onBanner: (BannerData.BannerBean) -> Unit,
    private val onJoin: (FamilyData.RankingState) -> Unit,
    private val onRank: (FamilyData.RankingState) -> Unit,
    private val onTab1: () -> Unit,
    private val onTab2: () -> Unit,
    private val onTab3: () -> Unit
)
{
    @Composable
    fun renderContent() {

        Box(
            modifier = modifier
                .fillMaxSize()
                .background(Color.White)
        ) {
            var showTopBarBackground by remember {
                mutableStateOf(
                    false
                )
            }

            val scaffoldState = rememberCollapsingToolbarScaffoldState()

            // Gradient backdrop that moves up together with the collapsing toolbar
            Box(
                modifier = Modifier
                    .graphicsLayer {
                        // Height minus max height is zero when expanded and negative while
                        // collapsing, for example 200 - 600 = -400 px, which moves the backdrop up
                        // by the same distance the toolbar shrank.
                        translationY = scaffoldState.toolbarState.height - scaffoldState.toolbarState.maxHeight
                    }
                    .fillMaxWidth()
                    .height(750.dp)
                    .background(
                        Brush.verticalGradient(
                            listOf(
                                Color.White,
                                Color(0xFFF8EEEE),
                                Color(0xFFFAF6F6),
                                Color(0xFFFBFBFB),
                                Color.White
                            )
                        )
                    )
            )

            // Keyed on Unit, so one collector is started and lives as long as this Box stays
            // composed; snapshotFlow emits on every progress change, and any value above zero
            // clears the flag.
            LaunchedEffect(Unit) {
                snapshotFlow { scaffoldState.toolbarState.progress }
                    .collect { showTopBarBackground = it == 0f }
            }

            // Holds the family picked from the toolbar or the body: first is passed to onSearch,
            // second is shown in the dialog.
            var searchFamilyFromDilog by remember { mutableStateOf<Pair<String, String>?>(null) }

            var isShowConfirmJoinFamilyDialog by remember { mutableStateOf(false) }

            if (isShowConfirmJoinFamilyDialog) {
                // The dialog needs both the flag and a stored pair; dismissing it resets only the
                // flag, and the stale pair is overwritten on the next pick.
                searchFamilyFromDilog?.let { family ->
                    ConfirmJoinFamilyDialog(
                        { isShowConfirmJoinFamilyDialog = false },
                        family.second,
                        { onSearch?.invoke(family.first) }
                    )
                }
            }

            CollapsingToolbarScaffold(
                modifier = Modifier.fillMaxSize(),
                state = scaffoldState,
                scrollStrategy = ScrollStrategy.ExitUntilCollapsed,
                toolbar = {
                    FamilyPanel.MenuToolbar(state, onAdd, onBanner) { family ->
                        searchFamilyFromDilog = family
                        // Both values are set in the same callback, so the next recomposition sees
                        // the pair already stored when the flag turns true.
                        isShowConfirmJoinFamilyDialog = true
                    }
                },
                body = {
                    FamilyPanel.MenuBody(state, onJoin, onRank, onAdd) { family ->
                        searchFamilyFromDilog = family
                        isShowConfirmJoinFamilyDialog = true
                    }
                }
            )

            // Top bar turns opaque once the toolbar is fully collapsed
            val topBarColor by animateColorAsState(
                if (showTopBarBackground) Color.White else Color.White.copy(alpha = 0f)
            )

            // Declared last inside the Box so it is drawn above the scaffold; a null onBack makes
            // the back action do nothing.
            PermissionReq.TopBar(
                backgroundColor = topBarColor,
                actions = { FamilyPanel.MenuActions(onTab1, onTab2, onTab3) },
                onBack = { onBack?.invoke() }
            )
        }
    }
}
