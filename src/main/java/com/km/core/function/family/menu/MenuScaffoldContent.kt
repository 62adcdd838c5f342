package com.km.core.function.family.menu

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import model.FamilyInfo.BannerBean
import toolbar.ToolbarScaffoldScope
import app.media.ui.TopBar
import app.media.ui.getNavigationBarHeight

private class MenuScaffoldContent(
    private val menuState: MenuState,
    private val onBannerClick: ((String) -> Unit)?,
    private val onFamilyClick: ((BannerBean) -> Unit)?,
    private val isShowConfirmJoinFamilyDialog: MutableState<Boolean>,
    private val confirmToJoinFamily: MutableState<Pair<String, String>?>
) {
    @Composable
    fun ToolbarScaffoldScope.Content() {
        // Spacer as tall as the top bar plus the navigation bar, so the content below starts under
        // both.
        Box(modifier = Modifier.height(TopBar.barHeight + getNavigationBarHeight()))
        // weight(1f) gives this box whatever height the spacer leaves.
        Box(
            modifier = Modifier.weight(1f),
            contentAlignment = Alignment.Center
        ) {
            updateTopContent(
                menuState = menuState,
                onJoinClick = {
                    setFlagState(isShowConfirmJoinFamilyDialog, true)
                    setPairState(confirmToJoinFamily, it.fid to it.name)
                },
                onBanner = {
                    onBannerClick?.invoke(it.fid)
                },
                onFamily = {
                    onFamilyClick?.invoke(it)
                }
            )
        }
    }
}
