/*
 * Hosts the swipeable live list: a full-size HorizontalPager whose pages each resolve their tab
 * with LiveViewModel.tabByIndex and their data with state.getTabState, then render
 * LiveHomeComposables.LiveListContent. Per page, three callbacks are cached in separate replace
 * groups: refresh and load-more bound to that page index, and a room-bar opener that does not
 * depend on the page. The remaining click and tab callbacks pass straight through, and paging
 * snaps with a custom spring fling.
 */
package app.liveroom3

import androidx.compose.runtime.Composer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalDensity
import app.context.AppContextHolder
import app.fans2.RoomNavigator
import app.navigation.showToastRes
import androidx.compose.animation.core.MutableTransitionState
import androidx.compose.animation.core.spring
import banner.BannerData
import com.km.core.R
import com.km.core.function.live.LiveModels
import androidx.compose.ui.unit.dp
import androidx.compose.runtime.internal.rememberComposableLambda
import kotlin.jvm.functions.Function2
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PagerDefaults
import androidx.compose.foundation.pager.PagerScope
import androidx.compose.foundation.pager.PagerState
import recommend.ChatItemState
import recommend.LiveItemState
import recommend.LiveViewModel

internal class PagerContentHost(
    private val pagerState: PagerState,                        // 供 Pager 控制滚动
    private val state: LiveViewModel.LiveState,                // 各页面状态
    private val onRefresh: (Int) -> Unit,                      // 刷新回调
    private val onLoadMore: (Int) -> Unit,                     // 上拉回调
    private val openRoomBarTransitionState: MutableTransitionState<Boolean>,
    private val onLiveItemClick: (LiveItemState) -> Unit,
    private val onChatItemClick: (ChatItemState) -> Unit,
    private val onBannerClick: (BannerData.BannerBean, LiveViewModel.LiveTab) -> Unit,
    private val onPageBannerClick: (LiveModels.LivePageBanner) -> Unit,
    private val onTabChanged: (Int, Boolean) -> Unit
) : Function2<Composer, Int, Unit> {

    override fun invoke(c: Composer, flag: Int) {
        // The pager is skipped only when flag's low two bits equal 2 and the composer allows
        // skipping; flag 2 skips, flag 3 or 0 recomposes.
        if ((flag and 3) == 2 && c.skipping) {
            c.skipToGroupEnd()
        } else {
            val modifier = Modifier.fillMaxSize()

            // 翻页吸附动画：stiffness 400，可见阈值为 5dp 对应的像素
            val flingBehavior = PagerDefaults.flingBehavior(
                pagerState,
                null,
                null,
                spring(stiffness = 400.0f, visibilityThreshold = with(c.consume(LocalDensity)) { 5.dp.toPx() }),
                0.0f,
                c,
                PagerDefaults.`$stable` shl 15,
                22
            )

            // flingBehavior replaces the default snapping, and the page content is wrapped by
            // rememberComposableLambda with c, so it is remembered in this composition rather than
            // recreated as a new lambda on each pass.
            HorizontalPager(
                pagerState,
                modifier,
                null,
                null,
                0,
                0.0f,
                null,
                flingBehavior,
                false,
                false,
                null,
                null,
                null,
                rememberComposableLambda(
                    423604826,
                    true,
                    { _: PagerScope, page: Int, composer2: Composer, changed: Int ->
                        val modifier2 = Modifier.fillMaxSize()

                        // Both lookups use the same page index, so a page's tab and its state
                        // always come from one position.
                        val tabByIndex1 = LiveViewModel.Companion.tabByIndex(page)
                        val tabState1 = state.getTabState(page)

                        // page 参数的 changed 位，用于判断回调是否需要重建
                        val pageChanged = (changed and 0x70) xor 0x30

                        composer2.startReplaceGroup(1537234719)
                        // `or` evaluates both sides, so changed(onRefresh) runs on every pass,
                        // while changed(page) runs only when pageChanged is above 32 because &&
                        // short-circuits.
                        val refreshInvalid = composer2.changed(onRefresh) or
                            (pageChanged > 32 && composer2.changed(page) || (changed and 0x30) == 32)
                        var refreshValue = composer2.rememberedValue()
                        if (refreshInvalid || refreshValue === Composer.Empty) {
                            // The lambda captures this page's index, so each page refreshes only
                            // its own tab through onRefresh.
                            refreshValue = { onRefresh(page) }
                            composer2.updateRememberedValue(refreshValue)
                        }
                        @Suppress("UNCHECKED_CAST")
                        val onRefresh1 = refreshValue as () -> Unit
                        composer2.endReplaceGroup()

                        composer2.startReplaceGroup(1537239040)
                        val loadMoreChanged = composer2.changed(onLoadMore)
                        // loadMoreChanged is taken before the page test, the reverse order of the
                        // refresh group; the rebuild rule is otherwise the same.
                        val loadMoreInvalid =
                            (pageChanged > 32 && composer2.changed(page) || (changed and 0x30) == 32) or loadMoreChanged
                        var loadMoreValue = composer2.rememberedValue()
                        if (loadMoreInvalid || loadMoreValue === Composer.Empty) {
                            loadMoreValue = { onLoadMore(page) }
                            composer2.updateRememberedValue(loadMoreValue)
                        }
                        @Suppress("UNCHECKED_CAST")
                        val onLoadMore1 = loadMoreValue as () -> Unit
                        composer2.endReplaceGroup()

                        composer2.startReplaceGroup(1537252012)
                        // This callback does not capture page, so only a new transition-state
                        // instance or an empty slot rebuilds it.
                        val openRoomBarInvalid = composer2.changedInstance(openRoomBarTransitionState)
                        var openRoomBarValue = composer2.rememberedValue()
                        if (openRoomBarInvalid || openRoomBarValue === Composer.Empty) {
                            // 正在房间中时不能离开，否则展开房间栏
                            val onOpenRoomBarClick: () -> Unit = {
                                if (RoomNavigator.getRunningRoom() != null) {
                                    showToastRes(AppContextHolder.getContext(), R.string.cant_leave_room_now)
                                } else {
                                    openRoomBarTransitionState.targetState = true
                                }
                            }
                            openRoomBarValue = onOpenRoomBarClick
                            composer2.updateRememberedValue(onOpenRoomBarClick)
                        }
                        @Suppress("UNCHECKED_CAST")
                        val onOpenRoomBarClick1 = openRoomBarValue as () -> Unit
                        composer2.endReplaceGroup()

                        // Besides the three cached callbacks, the item, chat, banner, page-banner
                        // and tab callbacks are forwarded unchanged from the constructor.
                        LiveHomeComposables.LiveListContent(
                            tabByIndex1,
                            modifier2,
                            tabState1,
                            onRefresh1,
                            onLoadMore1,
                            onOpenRoomBarClick1,
                            onLiveItemClick,
                            onChatItemClick,
                            onBannerClick,
                            onPageBannerClick,
                            onTabChanged,
                            composer2,
                            48,
                            0,
                            0
                        )
                    },
                    c,
                    54
                ),
                c,
                48,
                3072,
                8060
            )
        }
    }

}
