/*
 * Composes the search panel body by branching on expanded. When expanded is true it shows a
 * MomentList for panelState.query with a remembered LazyListState, plus a LaunchedEffect running
 * counterEffect, which scrolls that list to the top whenever panelState.counter changes. When
 * expanded is false it shows panelState.searchHistory. Picking a history entry writes the title
 * into inputString and then calls onSearch, so the field shows the chosen term before the search
 * starts. Each branch has its own replace group, so switching branches replaces that group's slot
 * contents.
 */
package app.moment.ui

import androidx.compose.runtime.Composer
import androidx.compose.runtime.EffectsKt
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import androidx.compose.foundation.lazy.LazyListStateKt
import app.moment.CommentItem

internal class SearchScreenBody(
    private val panelState: PanelState,
    private val onOpenDetail: (CommentItem) -> Unit,
    private val onReport: (CommentItem) -> Unit,
    private val onMomentAction: (String) -> Unit,
    private val onDelete: (CommentItem) -> Unit,
    private val onSubmitComment: (String, String) -> Unit,
    private val onLike: (String, Boolean) -> Unit,
    private val onSearchKey: (String) -> Unit,
    private val onLoadMore: () -> Unit,
    private val onRefresh: () -> Unit,
    private val onScore: (String, Int, String, Boolean) -> Unit,
    private val onSearch: (String) -> Unit,
    private val onClearHistory: () -> Unit,
    private val inputString: MutableState<String>
) : Function3<Boolean, Composer, Int, Unit> {
    override fun invoke(expanded: Boolean, composer: Composer, changed: Int) {
        // If changed has neither bit of 6 set, 4 or 2 is added from composer.changed(expanded); e.g. 0
        // becomes 4 or 2.
        val xxx_changed = if (changed and 6 == 0) changed or (if (composer.changed(expanded)) 4 else 2) else changed
        // Mask 19 keeps bits 0, 1 and 4, and skipping needs exactly 18, that is 16 plus 2.
        // Example: changed 0 with expanded unchanged becomes 2, and 2 and 19 is 2, not 18, so the
        // body still runs.
        if ((xxx_changed and 19) == 18 && composer.skipping) {
            composer.skipToGroupEnd()
            return
        }
        if (expanded) {
            composer.startReplaceGroup(-422669260)
            // The list scroll state is remembered inside the expanded branch, so leaving and
            // re-entering that branch starts a fresh state at index 0.
            val comments = LazyListStateKt.rememberLazyListState(0, 0, composer, 0, 3)
            composer.startReplaceGroup(-1814747261)
            // The effect block is rebuilt when either panelState or the list state changes, so a
            // newly built block captures the current pair.
            val effectChanged = composer.changed(panelState) or composer.changed(comments)
            var effect = composer.rememberedValue()
            if (effectChanged || effect == Composer.Empty) {
                val created: suspend CoroutineScope.() -> Unit = {
                    counterEffect(panelState, comments)
                }
                effect = created
                composer.updateRememberedValue(effect)
            }
            val counterEffectBlock = effect as suspend CoroutineScope.() -> Unit
            composer.endReplaceGroup()
            // LaunchedEffect is keyed only on panelState, so a rebuilt block alone does not
            // restart the running coroutine; a different panelState cancels it and launches the
            // current block.
            EffectsKt.LaunchedEffect(panelState, counterEffectBlock, composer, 0)
            MomentComposables.MomentList(
                null,
                comments,
                panelState.query,
                onOpenDetail,
                onReport,
                onMomentAction,
                onDelete,
                onSubmitComment,
                onLike,
                onSearchKey,
                onLoadMore,
                onRefresh,
                onScore,
                composer,
                0,
                3072,
                1
            )
            composer.endReplaceGroup()
        } else {
            composer.startReplaceGroup(-421603790)
            val searchHistory = panelState.searchHistory
            composer.startReplaceGroup(-1814710980)
            // The select callback is rebuilt only when onSearch changes; inputString is captured
            // as the same MutableState object and is not checked.
            val searchChanged = composer.changed(onSearch)
            var selectAction = composer.rememberedValue()
            if (searchChanged || selectAction == Composer.Empty) {
                val created: (String) -> Unit = { title ->
                    MomentComposables.writeStateStringPublic(inputString, title)
                    onSearch(title)
                }
                selectAction = created
                composer.updateRememberedValue(selectAction)
            }
            val onSelect = selectAction as (String) -> Unit
            composer.endReplaceGroup()
            // The history list receives the remembered select callback and onClearHistory as
            // given.
            MomentComposables.SearchHistory(
                null,
                searchHistory,
                onSelect,
                onClearHistory,
                composer,
                24576,
                1
            )
            composer.endReplaceGroup()
        }
    }
}
