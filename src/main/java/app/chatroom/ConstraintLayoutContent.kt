/*
 * Builds the content of a ConstraintLayout for a browsing screen: a pull-to-refresh container
 * around BrowseContent, then two AnimatedVisibility panels, each placed through a fresh reference
 * from the captured ConstraintLayoutScope. On each pass that is not skipped, it writes the trigger
 * state, resets the scope and emits the children inside one replace group. It then compares the
 * scope's helpersHashCode with the value read before the children and hands onReady to SideEffect
 * when they differ. Each panel's visibility comes from a derived state that is remembered once in
 * its own replace group and read back through NearbyScreens helpers.
 */
package app.chatroom

import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.Composer
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.EnterTransition
import androidx.compose.ui.Modifier
import app.around.AroundUser
import app.around.PeopleListViewModel
import app.media.ui.LocalDefaults
import app.pullrefresh.PullToRefreshStateHolder
import app.ui.refresh.PullRefreshContainer
import app.userhead.UserHeadState
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.internal.rememberComposableLambda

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
            // traceEventStart runs only when isTraceInProgress() is true. The same check at the end guards traceEventEnd, so the
            // two stay paired.
            if (isTraceInProgress()) {
                traceEventStart(1200550679, i, -1, "androidx.constraintlayout.compose.ConstraintLayout.<anonymous> (ConstraintLayout.kt:454)")
            }
            // The trigger state is written on each pass that runs the body, before the scope is
            // touched or any child is emitted.
            trigger.setValue(Unit)
            // Read before the children and compared again after them. If constraintScope.helpersHashCode has
            // changed, SideEffect is called with onReady.
            val helpersHash = constraintScope.helpersHashCode
            // The scope is reset after the hash is read and before any child calls createRef(), so
            // the references created below start from a cleared scope on every pass.
            constraintScope.reset()
            val scope = constraintScope
            // This group holds every child emitted in this pass. The first child is the refresh
            // container, driven by filterState.getIsRefreshing() and onRefresh, whose
            // BrowseContent body is kept by rememberComposableLambda. The group is closed before
            // the hash comparison.
            composer.startReplaceGroup(-849947609)

            // PullRefreshContainer { BrowseContent(...) }
            PullRefreshContainer.render(
                filterState.getIsRefreshing(),
                onRefresh,
                null,
                null,
                rememberComposableLambda(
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
            val userInfoState = rememberUpdatedState(
                composer.consume(LocalDefaults.getLocalUserInfo()),
                composer,
                UserHeadState.stableFlags
            )
            // The derived state is built only when rememberedValue() returns the Composer.Empty marker. It therefore
            // keeps the filterState, userInfoState and loadingState captured at that time.
            composer.startReplaceGroup(942668769)
            var emptyHintState = composer.rememberedValue()
            val stateFactory = Composer.Companion
            if (emptyHintState == stateFactory.Empty) {
                // userInfoState is the State from rememberUpdatedState, which keeps one object and
                // updates its value each pass. The derived check therefore still sees the latest
                // local user info even though it is built only once.
                emptyHintState = derivedStateOf(
                    ShowEmptyHintCheck(
                        filterState,
                        userInfoState,
                        loadingState
                    )
                )
                composer.updateRememberedValue(emptyHintState)
            }
            // The cast relies on this group's slot holding only the derived state stored just
            // above.
            val emptyHint = emptyHintState as State<Boolean>
            composer.endReplaceGroup()
            // The result of readBooleanState is taken once here and used as the visible flag of
            // the first panel.
            val showEmptyHint = NearbyScreens.readBooleanState(emptyHint)
            val modifierCompanion = Modifier

            // The empty-hint panel appears with no enter transition but fades out. It is
            // constrained to a new reference through ConstrainTextBelow, with 18dp horizontal
            // padding, and its AnimatedPanel body gets filterState and onBack.
            AnimatedVisibility(
                showEmptyHint,
                with(scope) { modifierCompanion.constrainAs(scope.createRef(), ConstrainTextBelow) }.padding(horizontal = 18f.dp),
                EnterTransition.None,
                fadeOut(),
                null,
                rememberComposableLambda(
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
            // This follows the same remember-once pattern as the empty hint. CanLoadMoreCheck
            // receives filterState and pagerState as they were on the first pass, and the
            // resulting state is read through NearbyScreens.readSizeState below.
            var canLoadMoreState = composer.rememberedValue()
            if (canLoadMoreState == stateFactory.Empty) {
                canLoadMoreState = derivedStateOf(
                    CanLoadMoreCheck(
                        filterState,
                        pagerState
                    )
                )
                composer.updateRememberedValue(canLoadMoreState)
            }
            val canLoadMore = canLoadMoreState as State<Boolean>
            composer.endReplaceGroup()

            // Unlike the first panel, this one fades in as well as out. It gets its own reference,
            // constrained with ConstrainWithMargins and no padding, and AnimatedFilterPanel gets
            // onSizeSelected, filterState and panelState.
            AnimatedVisibility(
                NearbyScreens.readSizeState(canLoadMore),
                with(scope) { modifierCompanion.constrainAs(scope.createRef(), ConstrainWithMargins) },
                fadeIn(),
                fadeOut(),
                null,
                rememberComposableLambda(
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

            // This closes the group opened before the children. It must come before the hash check
            // so that every helper the children registered is counted.
            composer.endReplaceGroup()
            // SideEffect runs its block after this composition is applied, so onReady is called
            // once the new children are in place rather than in the middle of composing them.
            if (constraintScope.helpersHashCode != helpersHash) {
                SideEffect(
                    onReady,
                    composer,
                    6
                )
            }
            if (isTraceInProgress()) {
                // This pairs with the traceEventStart at the top of the body, under the same
                // isTraceInProgress() check.
                traceEventEnd()
            }
        } else {
            // Skipping leaves the previous pass's children as they are: the trigger is not written
            // and the scope is not reset.
            composer.skipToGroupEnd()
            return
        }
    }
}
