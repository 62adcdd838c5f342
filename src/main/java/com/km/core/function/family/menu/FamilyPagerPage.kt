/*
 * Renders one page of a three-page family ranking pager. The page index picks a day, week or month
 * ranking list from the tab's state map, and that list is shown inside a loading container. The
 * container's screen state comes from the list's error, location, loading and member flags, and a
 * retry sends the same list back through onRetry. Each row shows a ranked item, passes name taps
 * to onNameClick and sends join taps into two caller-owned states that drive a confirmation
 * dialog.
 */
package com.km.core.function.family.menu

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.pager.PagerScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.exitdialog.FamilyPanel.DateType
import app.exitdialog.FamilyPanel.FamilyInfo
import app.exitdialog.FamilyPanel.RankingState
import app.exitdialog.FamilyPanel.RankingTabs
import app.media.ui.ListEndEffects
import app.ui.state.LoadingStateContainer
import app.ui.state.ScreenState
import androidx.compose.foundation.layout.fillMaxSize

/**
 * Every callback is optional, and a null one turns its action into a no-op. The two MutableState
 * values belong to the caller and are only written here.
 */
@OptIn(ExperimentalFoundationApi::class)
private class FamilyPagerPage(
    private val onRetry: ((RankingState) -> Unit)?,
    private val typeState: RankingTabs,
    private val onItemClick: ((RankingState) -> Unit)?,
    private val onNameClick: ((String) -> Unit)?,
    private val confirmToJoinFamily: MutableState<Pair<String, String>>,
    private val isShowConfirmJoinFamilyDialog: MutableState<Boolean>,
) {
    @Composable
    fun PagerScope.renderPage(page: Int) {
        // Each pager page shows the ranking of one period
        val listState = remember(page) {
            // Pages 0, 1 and 2 map to day, week and month, and any other index throws, so the
            // pager must have exactly three pages.
            val dateType = when (page) {
                0 -> DateType.DAY
                1 -> DateType.WEEK
                2 -> DateType.MONTH
                else -> error("错误")
            }
            // getValue throws if the map has no entry for the chosen date type.
            typeState.states.getValue(dateType)
        }
        // derivedStateOf makes readers recompose only when the resolved ScreenState changes, not
        // on every change to the list.
        val screenState by remember {
            derivedStateOf { resolveTabState(listState) }
        }
        LoadingStateContainer(
            state = screenState,
            onRetry = { onRetry?.invoke(listState) },
        ) {
            LazyColumn(
                modifier = Modifier.fillMaxSize(),
                contentPadding = PaddingValues(start = 15.dp, top = 12.dp, end = 15.dp, bottom = 40.dp),
                verticalArrangement = Arrangement.spacedBy(10.dp),
            ) {
                itemsIndexed(
                    items = listState.members,
                    key = { _, item -> item.fid },
                    contentType = { _, _ -> 1 },
                ) { index, member ->
                    val onNameAction: (FamilyInfo) -> Unit = { info ->
                        info.fid.let { memberId -> onNameClick?.invoke(memberId) }
                    }
                    // The id and name pair is stored before the flag is raised, so the dialog
                    // already has the chosen family when it opens.
                    val onJoinFamily: (FamilyInfo) -> Unit = {
                        FamilyMenuScreenContent.setPairState(confirmToJoinFamily, it.fid to it.name)
                        FamilyMenuScreenContent.setFlagState(isShowConfirmJoinFamilyDialog, true)
                    }

                    ListEndEffects.ListEndEffect(
                        index = index,
                        getItemCount = { listState.members.size },
                        onItemClick = { onItemClick?.invoke(listState) }
                    )

                    FamilyMenuContent.updateRankItem(
                        item = member,
                        rank = index+1,
                        type = typeState.type,
                        onNameClick = onNameAction,
                        onJoinFamily = onJoinFamily,
                    )
                }
                // Runs after the member rows, so placeholders always come at the end of the list.
                ListEndEffects.addPlaceholderItems(this, listState)
            }
        }
    }

    /**
     * The order sets priority: error beats needing location, which beats loading. Loading shows
     * only when the list is empty, so with isLoading true and 20 members the page stays in
     * ContentState.
     */
    private fun resolveTabState(listState: RankingState): ScreenState = when {
        listState.isError -> ScreenState.ErrorState
        listState.needLocation -> ScreenState.NeedLocationState
        listState.isLoading && listState.members.isEmpty() -> ScreenState.LoadingState
        else -> ScreenState.ContentState
    }
}
