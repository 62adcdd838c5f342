package com.km.live.ui.live

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import app.guard.GuardLevelState
import app.prinemex.AnchorLevelState
import app.user.level.UserLevelState
import app.userhead.UserHeadState

/**
 * The types of the video room's own rank dialog ([LiveAnchorRankDlgFragment]): one anchor rank page
 * per period, filled by [LiveRoomViewModel] and drawn by [LiveRankContent].
 */
object LiveRoomTypes {

    /** One rank row: [rank] is the place, [growthValue] the score shown beside the diamond. */
    data class RankEntity(
        val uid: Int = 0,
        val headImg: UserHeadState,
        val userName: String,
        val wealthLevel: UserLevelState,
        val anchorLevel: AnchorLevelState,
        val guardLevel: GuardLevelState,
        val growthValue: String,
        val rank: Int = 0,
    ) {
    }

    /** One period's page: its rows, the viewer's own row ([rankState]) and the load flags. */
    class RankPageState(val period: RankListViewModel.RankPeriod) {
        var page by mutableIntStateOf(0)
        val items = mutableStateListOf<RankEntity>()
        var rankState by mutableStateOf<RankEntity?>(null)
        var hasMore by mutableStateOf(true)
        var isRefreshing by mutableStateOf(false)
        var isLoadingMore by mutableStateOf(false)
        var showEmpty by mutableStateOf(false)
        var showError by mutableStateOf(false)

        val isLoading: Boolean get() = isRefreshing || isLoadingMore

        /** A new load starts: the empty and error screens of the last one go. */
        fun resetStatus() {
            showEmpty = false
            showError = false
        }
    }

    /** What a page shows instead of its rows. */
    enum class SubScreen { Loading, NetError }
}
