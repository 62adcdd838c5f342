/*
 * Supplies the page lambda for a three-page rank pager: page 0 is day, 1 is week and 2 is month.
 * For each page it picks the matching SubTypeState and builds bottom-reached and retry callbacks
 * that report the matching RankSubType. It passes these with onItemTapped to
 * ChatRoomTotalRankScreen.renderRankContent. Any other page index throws IllegalStateException
 * from error.
 */
package app.chat.rank

import androidx.compose.foundation.pager.PagerScope
import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import com.km.core.function.chat.viewmodel.ChatRoomTotalRankViewModel.RankSubType
import com.km.core.function.chat.viewmodel.ChatRoomTotalRankViewModel.RoomRankListState
import com.km.core.function.chat.viewmodel.ChatRoomTotalRankViewModel.SubTypeState

class TabPagerContent(
    private val dayState: SubTypeState,
    private val weekState: SubTypeState,
    private val monthState: SubTypeState,
    private val onBottomReached: (RankSubType) -> Unit,
    private val onTryAgain: (RankSubType) -> Unit,
    private val pagerState: PagerState,
    private val onItemTapped: (RoomRankListState) -> Unit,
) {
    val content: @Composable PagerScope.(page: Int) -> Unit = { page ->
        val state = when (page) {
            // This mapping must match the ones inside the callbacks; for example, page 1 reads
            // weekState and must report RankSubType.WEEK.
            0 -> dayState
            1 -> weekState
            2 -> monthState
            else -> error("没有这个Tab")
        }
        val onBottom = remember(onBottomReached, page) {
            {
                // The subtype is resolved when the lambda runs. The remember keys on
                // onBottomReached and page, so renderRankContent gets the same lambda instance
                // until one of them changes.
                onBottomReached(
                    when (page) {
                        0 -> RankSubType.DAY
                        1 -> RankSubType.WEEK
                        2 -> RankSubType.MONTH
                        else -> error("没有这个Tab")
                    },
                )
            }
        }
        // Retries the period of the page being composed
        val onTryAgainPage = remember(onTryAgain, page) {
            {
                onTryAgain(
                    when (page) {
                        0 -> RankSubType.DAY
                        1 -> RankSubType.WEEK
                        2 -> RankSubType.MONTH
                        else -> error("没有这个Tab")
                    },
                )
            }
        }
        ChatRoomTotalRankScreen.renderRankContent(
            state = state,
            onBottomReach = onBottom,
            onTryAgain = onTryAgainPage,
            onItemClick = onItemTapped,
        )
    }
}
