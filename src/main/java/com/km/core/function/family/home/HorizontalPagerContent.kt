/*
 * Draws one page of the family home pager from its index: page 0 shows the home feed from
 * state.homeInfo, and page 1 shows the member ranking from state.rankingInfo. Every callback is
 * optional. For page 0, each one is wrapped in a remembered non-null lambda, so the renderer
 * always gets a function that does nothing when the callback is null.
 */
package com.km.core.function.family.home

import androidx.compose.foundation.pager.PagerScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalInspectionMode
import com.km.core.function.family.home.FamilyHomeScreen.FamilyHomeState
import com.km.core.function.family.member.ranking.FamilyMemberRanking.RankingType
import unnamed.MomentItem

private class HorizontalPagerContent(
        private val state: FamilyHomeState,
        private val onFirstAction: (() -> Unit)?,
        private val onSecondAction: (() -> Unit)?,
        private val onFirstSelection: ((MomentItem) -> Unit)?,
        private val onSecondSelection: ((MomentItem) -> Unit)?,
        private val onMomentContent: ((String, Int, String, Boolean) -> Unit)?,
        private val onRankingSelected: ((RankingType) -> Unit)?,
) {
    @Composable
    fun PagerScope.drawPage(page: Int) {
        // Any page index other than 0 or 1 composes nothing.
        when (page) {
            0 -> {
                val isInspectionMode = LocalInspectionMode.current
                // In inspection mode, such as a layout preview, page 0 stays empty.
                if (!isInspectionMode) {
                    val homeInfo = state.homeInfo
                    // Keyed on the callback, so the wrapper is rebuilt only when a different
                    // callback instance arrives; a null callback makes it a no-op.
                    val firstAction = remember(onFirstAction) { { onFirstAction?.invoke(); Unit } }
                    val secondAction = remember(onSecondAction) { { onSecondAction?.invoke(); Unit } }
                    val firstSelection =
                            remember(onFirstSelection) {
                                { post: MomentItem -> onFirstSelection?.invoke(post); Unit }
                            }
                    val secondSelection =
                            remember(onSecondSelection) {
                                { post: MomentItem -> onSecondSelection?.invoke(post); Unit }
                            }
                    // Forwards all four moment arguments in the same order: id, owner id, text and
                    // trending flag.
                    val momentContent =
                            remember(onMomentContent) {
                                {
                                        momentId: String,
                                        ownerId: Int,
                                        content: String,
                                        isTrending: Boolean,
                                        ->
                                    onMomentContent?.invoke(momentId, ownerId, content, isTrending)
                                    Unit
                                }
                            }
                    FamilyHomeScreen.renderFamilyHome(
                            homeInfo = homeInfo,
                            onFirstAction = firstAction,
                            onSecondAction = secondAction,
                            onFirstSelection = firstSelection,
                            onSecondSelection = secondSelection,
                            onMomentContent = momentContent,
                    )
                }
            }
            1 -> {
                // Unlike page 0, the ranking callback is passed through as is, still nullable and
                // not remembered.
                FamilyHomeScreen.renderMemberRanking(
                        rankingInfo = state.rankingInfo,
                        onRankingSelected = onRankingSelected,
                )
            }
        }
    }
}
