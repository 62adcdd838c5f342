/*
 * Renders one page of a three-page relationship pager, mapping pages 0, 1 and 2 to the CP, brother
 * and sister sub-states and relation types. composePage picks the sub-state for its page, builds
 * remembered callbacks and passes them to RelationShipScreen.renderRelationContent. The
 * bottom-reached callback uses the page this content was composed for. The retry callback reads
 * pagerState.currentPage when it is invoked, so it reports the visible page. Any page outside 0..2
 * throws IllegalStateException.
 */
package com.km.core.function.relationship.ui

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.pager.PagerScope
import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import com.km.core.function.relationship.viewmodel.RelationShipViewModel
import com.km.core.model.RelationType
import order.UserProfile

/**
 * 水平页面内容
 */
@ExperimentalFoundationApi
internal class HorizontalPageContent(
    private val cpState: RelationShipViewModel.SubTypeState,
    private val brotherState: RelationShipViewModel.SubTypeState,
    private val sisterState: RelationShipViewModel.SubTypeState,
    private val onBottomReached: (RelationType) -> Unit,
    private val onTryAgain: (RelationType) -> Unit,
    private val pagerState: PagerState,
    private val onUserClick: (UserProfile) -> Unit
) {
    @Composable
    fun composePage(horizontalPager: PagerScope, page: Int) {
        // This page order must match the one in both notify methods; otherwise a page would show
        // one list but request data for another type.
        val tabState = when (page) {
            0 -> cpState
            1 -> brotherState
            2 -> sisterState
            else -> error("没有这个Tab")
        }
        // Keyed on the callback and page so each page keeps a stable lambda across recompositions;
        // e.g. page 1 always calls onBottomReached(BROTHER).
        val onBottomReach = remember(onBottomReached, page) { { notifyTypeSelected(onBottomReached, page) } }
        // Keyed on pagerState rather than page, because the type is resolved from currentPage only
        // when retry is tapped.
        val onRetry = remember(onTryAgain, pagerState) { { notifyCurrentTypeSelected(onTryAgain, pagerState) } }
        RelationShipScreen.renderRelationContent(
            state = tabState,
            onBottomReach = onBottomReach,
            onAction = onRetry,
            onSelect = onUserClick
        )
    }

    /**
     * 以页面对应的关系类型回调 onBottomReached
     */
    private fun notifyTypeSelected(onBottomReached: (RelationType) -> Unit, page: Int) {
        val type = when (page) {
            0 -> RelationType.CP
            1 -> RelationType.BROTHER
            2 -> RelationType.SISTER
            else -> error("没有这个Tab")
        }
        onBottomReached(type)
    }

    /**
     * 以当前页对应的关系类型回调 onTryAgain
     */
    private fun notifyCurrentTypeSelected(onTryAgain: (RelationType) -> Unit, pagerState: PagerState) {
        // Read at call time; e.g. if the pager has settled on page 2, a retry from any composed
        // page reports SISTER.
        val currentPage = pagerState.currentPage
        val type = when (currentPage) {
            0 -> RelationType.CP
            1 -> RelationType.BROTHER
            2 -> RelationType.SISTER
            else -> error("没有这个Tab")
        }
        onTryAgain(type)
    }
}
