package com.km.core.function.family.home

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.constraintlayout.compose.ConstraintLayout
import banner.Banner.BannerBean
import com.km.core.function.family.home.FamilyHomeScreen.FamilyHomeState
import com.km.core.function.family.home.FamilyHomeScreen.FamilyRoom
import scaffold.ScaffoldContentScope
import app.media.ui.TopBar
import app.media.ui.getNavigationBarHeight

private class CollapsingToolbarContent(
    private val state: FamilyHomeState,
    private val onSearchChanged: (String) -> Unit,
    private val onRefresh: () -> Unit,
    private val onRoomClick: (FamilyRoom) -> Unit,
    private val onBannerClick: (BannerBean) -> Unit,
    private val onKeywordChanged: (String) -> Unit,
    private val onInviteClick: () -> Unit,
    private val dialogFlag: MutableState<Boolean>,
) {
    @Composable
    fun ScaffoldContentScope.content() {
        // Reserves height equal to the top bar plus the navigation bar, so the layout below starts
        // under both.
        val h = TopBar.barHeight + getNavigationBarHeight()
        Spacer(Modifier.height(h))

        // weight(1f) gives the layout whatever space its siblings in this scope leave over, here
        // after the fixed-height spacer.
        val itemModifier = Modifier.fillMaxWidth().weight(1f)

        ConstraintLayout(modifier = itemModifier) {
            drawContent(
                state = state,
                onRefresh = onRefresh,
                onSearchChanged = onSearchChanged,
                onKeywordChanged = onKeywordChanged,
                onRoomClick = onRoomClick,
                onBannerClick = onBannerClick,
                onInviteClick = onInviteClick,
                dialogFlag = dialogFlag,
            )
        }
    }
}
