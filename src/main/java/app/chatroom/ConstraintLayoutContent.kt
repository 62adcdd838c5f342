package app.chatroom

import a2.i3_2
import androidx.compose.runtime.Composer
import a2.p0_2
import a2.p_2
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.animation.g_2
import androidx.compose.animation.i_2
import androidx.compose.foundation.layout.o_2
import androidx.compose.ui.d_2
import app.around.AroundUser
import app.around.PeopleListViewModel
import app.media.ui.LocalDefaults
import app.pullrefresh.PullToRefreshStateHolder
import app.ui.refresh.PullRefreshContainer
import app.userhead.UserHeadState
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayoutScope
import i2.c_2
import androidx.compose.foundation.pager.PagerState

/** 闭包: ConstraintLayout content lambda,组装约束化 BrowseContent + 动画面板。 */
class ConstraintLayoutContent(
    private val trigger: MutableState<Unit>,
    private val constraintScope: ConstraintLayoutScope,
    private val onReady: () -> Unit,
    private val filterState: PeopleListViewModel.FilterState,
    private val onRefresh: () -> Unit,
    private val flags: Int,
    private val pullState: PullToRefreshStateHolder,
    private val panelState: MutableState<Boolean>,
    private val onTabSelected: (Int) -> Unit,
    private val onSortChanged: (Int) -> Unit,
    private val pagerState: PagerState,
    private val currentTab: PeopleListViewModel.TabState,
    private val onPageChanged: (Int) -> Unit,
    private val firstTab: PeopleListViewModel.TabState,
    private val secondTab: PeopleListViewModel.TabState,
    private val onFilterChanged: (Int) -> Unit,
    private val onReset: () -> Unit,
    private val rowContent: (Any?, Any?) -> Unit,
    private val bodyContent: (Any?, Any?, Any?) -> Unit,
    private val onUserClick: (AroundUser) -> Unit,
    private val onLoadMore: () -> Unit,
    private val onRetry: () -> Unit,
    private val onEmptyClick: () -> Unit,
    private val loadingState: MutableState<Boolean>,
    private val onBack: () -> Unit,
    private val onSizeSelected: (Int) -> Unit
) : (Composer, Int) -> Unit {

    override fun invoke(composer: Composer, i: Int) {
        // The body is skipped only when the low two bits of i equal 2 and composer.skipping is true.
        // Any other value rebuilds all three children.
        if ((i and 3) != 2 || !composer.skipping) {
            // p_2.S runs only when p_2.J() is true. The same check at the end guards p_2.R, so the
            // two stay paired.
            if (p_2.J()) {
                p_2.S(1200550679, i, -1, "androidx.constraintlayout.compose.ConstraintLayout.<anonymous> (ConstraintLayout.kt:454)")
            }
            // Unit is written on every pass through the body, before any child is built.
            trigger.setValue(Unit)
            // Read before the children and compared again after them. If constraintScope.c() has
            // changed, p0_2.i is called with onReady.
            val helpersHash = constraintScope.c()
            constraintScope.d()
            val scope = constraintScope
            // Opens the group that O() closes before the helpersHash check. The refresh container
            // receives bits 22–24 of flags moved to bits 4–6, plus 0x6000; for example, flags
            // 0x400000 gives 0x6010.
            composer.startReplaceGroup(-849947609)

            // PullRefreshContainer { BrowseContent(...) }
            PullRefreshContainer.render(
                filterState.getIsRefreshing(),
                onRefresh,
                null,
                null,
                c_2.e(
                    1711069608,
                    true,
                    BrowseContent(
                        pullState,
                        panelState,
                        filterState,
                        onTabSelected,
                        onSortChanged,
                        pagerState,
                        currentTab,
                        onPageChanged,
                        firstTab,
                        secondTab,
                        onFilterChanged,
                        onReset,
                        rowContent,
                        bodyContent,
                        onUserClick,
                        onLoadMore,
                        onRetry,
                        onEmptyClick,
                        loadingState
                    ),
                    composer,
                    54
                ),
                composer,
                (flags shr 18 and 0x70) or 0x6000,
                12
            )

            // Animated empty panel
            val userInfoState = i3_2.q(
                composer.consume(LocalDefaults.getLocalUserInfo()),
                composer,
                UserHeadState.stableFlags
            )
            // The derived state is built only when B() returns the Composer.Empty marker. It therefore
            // keeps the filterState, userInfoState and loadingState captured at that time.
            composer.startReplaceGroup(942668769)
            var emptyHintState = composer.rememberedValue()
            val stateFactory = Composer.a
            if (emptyHintState == stateFactory.a()) {
                emptyHintState = i3_2.e(
                    ShowEmptyHintCheck(
                        filterState,
                        userInfoState,
                        loadingState
                    )
                )
                composer.updateRememberedValue(emptyHintState)
            }
            val emptyHint = emptyHintState as State<Boolean>
            composer.endReplaceGroup()
            val showEmptyHint = NearbyScreens.readBooleanState(emptyHint)
            val modifierCompanion = d_2.a_5

            a1.d_2.h(
                showEmptyHint,
                o_2.j(
                    scope.e(
                        modifierCompanion,
                        scope.f(),
                        ConstrainTextBelow
                    ),
                    18f.dp,
                    0.0f,
                    2,
                    null
                ),
                i_2.a.a(),
                g_2.q(null, 0.0f, 3, null),
                null,
                c_2.e(
                    -1230850137,
                    true,
                    AnimatedPanel(filterState, onBack),
                    composer,
                    54
                ),
                composer,
                199680,
                16
            )

            // Animated size selector panel
            composer.startReplaceGroup(942700142)
            // This uses the same build-once caching as emptyHintState. CanLoadMoreCheck keeps the
            // filterState and pagerState it was first given.
            var canLoadMoreState = composer.rememberedValue()
            if (canLoadMoreState == stateFactory.a()) {
                canLoadMoreState = i3_2.e(
                    CanLoadMoreCheck(
                        filterState,
                        pagerState
                    )
                )
                composer.updateRememberedValue(canLoadMoreState)
            }
            val canLoadMore = canLoadMoreState as State<Boolean>
            composer.endReplaceGroup()

            a1.d_2.h(
                NearbyScreens.readSizeState(canLoadMore),
                scope.e(
                    modifierCompanion,
                    scope.f(),
                    ConstrainWithMargins
                ),
                g_2.o(null, 0.0f, 3, null),
                g_2.q(null, 0.0f, 3, null),
                null,
                c_2.e(
                    629272720,
                    true,
                    AnimatedFilterPanel(onSizeSelected, filterState, panelState),
                    composer,
                    54
                ),
                composer,
                200064,
                16
            )

            // Closes the group opened before the refresh container. It must come before the
            // helpersHash comparison.
            composer.endReplaceGroup()
            if (constraintScope.c() != helpersHash) {
                p0_2.i(
                    onReady,
                    composer,
                    6
                )
            }
            if (p_2.J()) {
                p_2.R()
            }
        } else {
            // On a skipped pass, K() is called instead of building children, and trigger is not
            // written.
            composer.skipToGroupEnd()
            return
        }
    }
}
