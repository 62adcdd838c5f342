/*
 * Lays out the family home screen as a collapsing-toolbar scaffold, then emits the top bar after
 * it. PullContentArea is the collapsing header and CollapsingToolbarContent is the scrolling body.
 * The function holds no state of its own: it only routes the shared FamilyHomeState and the
 * callbacks to those children. The two MutableState parameters are passed through so that children
 * can flip those flags directly. The Color states are passed down unread so that each child reads
 * the current value itself.
 */
package com.km.core.function.family.home

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import com.km.core.function.family.member.ranking.FamilyMemberRanking
import androidx.compose.material3.LocalContentColor
import me.onebone.toolbar.CollapsingToolbarScaffold
import me.onebone.toolbar.CollapsingToolbarScaffoldState
import me.onebone.toolbar.ScrollStrategy
import roomsettings.RoomSettings
import unnamed.MomentItem

@Composable
internal fun PullToRefreshContent(
    collapsingToolbarScreenState: CollapsingToolbarScaffoldState,
    state: FamilyHomeState,
    onClickTab: (String) -> Unit,
    onNavigateToCreateRoom: () -> Unit,
    onNavigateToRoomList: (FamilyRoom) -> Unit,
    onNavigateToRoomSettings: (RoomSettings.Option) -> Unit,
    onClickCreateRoom: (String) -> Unit,
    onNavigateToMomentMedal: () -> Unit,
    onShowSortOverlay: MutableState<Boolean>,
    onToggleNodeSwitchEffect: () -> Unit,
    onNavigateToCreateFamily: () -> Unit,
    onClickInviteRanking: (MomentItem) -> Unit,
    onClickGrowthRanking: (MomentItem) -> Unit,
    showMomentRanking: (String, Int?, String?, Boolean) -> Unit,
    onSwitchRankingTab: (FamilyMemberRanking.RankingType) -> Unit,
    contentColor: State<Color>,
    onLoadMoreMoments: () -> Unit,
    topBarColor: State<Color>,
    onShowBackgroundPicker: () -> Unit,
    onClickManageUploads: () -> Unit,
    onUpdateBackgroundUrl: MutableState<Boolean>
) {
    // ExitUntilCollapsed shrinks the header to its minimum height before the body scrolls, and
    // expands it again only once the body is back at its top.
    CollapsingToolbarScaffold(
        Modifier.fillMaxSize(),
        collapsingToolbarScreenState,
        ScrollStrategy.ExitUntilCollapsed,
        toolbar = {
            PullContentArea(
                state,
                onClickTab,
                onNavigateToCreateRoom,
                onNavigateToRoomList,
                onNavigateToRoomSettings,
                onClickCreateRoom,
                onNavigateToMomentMedal,
                onShowSortOverlay
            )
        },
        body = {
            CollapsingToolbarContent(
                state,
                onToggleNodeSwitchEffect,
                onNavigateToCreateFamily,
                onClickInviteRanking,
                onClickGrowthRanking,
                showMomentRanking,
                onSwitchRankingTab
            )
        }
    )
    // Reading contentColor.value here makes this scope recompose when the colour changes. Any
    // Material3 Text or Icon inside TopBarContent that sets no explicit colour then uses this
    // value.
    CompositionLocalProvider(LocalContentColor provides contentColor.value) {
        // TopBarContent is emitted after the scaffold into the caller's layout, so where it sits
        // relative to the scaffold depends on that parent.
        TopBarContent(
            onLoadMoreMoments,
            topBarColor,
            onShowBackgroundPicker,
            state,
            contentColor,
            onClickManageUploads,
            onUpdateBackgroundUrl
        )
    }
}
