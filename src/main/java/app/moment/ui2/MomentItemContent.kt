/*
 * Renders one row of the moment list for a given index. It records which of its two arguments
 * changed and skips when neither did. Otherwise it remembers a LoadMoreTrigger that a
 * LaunchedEffect keyed on the list size runs, so reaching the last row asks for the next page. The
 * row's item then picks the body: a moment is drawn with a remembered TextStateUpdater as its text
 * callback, and a user list becomes a banner list or a 1dp box.
 */
package app.moment.ui2

import androidx.compose.runtime.Composer
import androidx.compose.runtime.EffectsKt
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.animation.animateContentSize
import androidx.compose.foundation.layout.BoxKt
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.ui.Modifier
import app.moment.CommentItem
import app.moment.MomentItemState
import app.moment.MomentUserList
import app.search.SearchApi
import kotlinx.coroutines.CoroutineScope
import androidx.compose.ui.unit.dp
import androidx.compose.foundation.lazy.LazyItemScope
import kotlin.NoWhenBranchMatchedException

class MomentItemContent(private val items: List<CommentItem>, private val listSize: State<Int>, private val onLoadMore: () -> Unit, private val onClickUser: (Int) -> Unit, private val onClickMomentPhotoArea: (CommentItem, Int) -> Unit, private val onClickMoment: (CommentItem) -> Unit, private val onClickLikeOrUnLike: (String, Boolean) -> Unit, private val onTryOpenScoreDialog: (String) -> Unit, private val onClickShareMoment: (CommentItem) -> Unit, private val onClickMore: (CommentItem) -> Unit, private val onClickTopic: (MomentItemState.MomentTopic) -> Unit, private val onClickBanner: (SearchApi.BannerBean) -> Unit, private val submitCommentMomentId: MutableState<String>) : Function4<LazyItemScope, Int, Composer, Int, Unit> {

    override fun invoke(p1: LazyItemScope, p2: Int, p3: Composer, p4: Int) = renderItem(p1, p2, p3, p4)

    fun renderItem(`$this$itemsIndexed`: LazyItemScope, index: Int, composer: Composer, changed: Int) {
        var dirty = changed
        // When the caller left the scope bits unset, the composer is asked and 4 (changed) or 2
        // (same) is recorded; the index gets 32 or 16 the same way.
        if (changed and 6 == 0) {
            dirty = changed or if (composer.changed(`$this$itemsIndexed`)) 4 else 2
        }
        if (changed and 48 == 0) {
            dirty = dirty or if (composer.changed(index)) 32 else 16
        }
        // The body is skipped only when the masked flags equal 146 and the composer allows
        // skipping; otherwise it recomposes.
        if (dirty and 147 != 146 || !composer.skipping) {
            if (isTraceInProgress()) {
                traceEventStart(-1091073711, dirty, -1, "androidx.compose.foundation.lazy.itemsIndexed.<anonymous> (LazyDsl.kt:188)")
            }
            val item = items[index]
            val itemDirty = (dirty and 112) or (dirty and 14)
            composer.startReplaceGroup(1305604367)
            // Reading the size here ties this row's recomposition to it and gives the effect its
            // key.
            val pageIndex = listSize.value
            composer.startReplaceGroup(-1897547507)
            // The trigger captures index, so a changed index, listSize or onLoadMore rebuilds it;
            // otherwise the remembered one is reused.
            val invalid = (((itemDirty and 112) xor 48) > 32 && composer.changed(index) || (itemDirty and 48) == 32) or composer.changed(listSize) or composer.changed(onLoadMore)
            var loadMoreTrigger = composer.rememberedValue()
            if (invalid || loadMoreTrigger === Composer.Empty) {
                loadMoreTrigger = LoadMoreTrigger(index, onLoadMore, listSize)
                composer.updateRememberedValue(loadMoreTrigger)
            }
            composer.endReplaceGroup()
            // With a listSize of 20, composing row 19 runs the trigger and 19 == 20 - 1 calls
            // onLoadMore; once the size becomes 40 the key changes, the effect reruns, and 19 no
            // longer matches.
            EffectsKt.LaunchedEffect(pageIndex, loadMoreTrigger as suspend (CoroutineScope) -> Unit, composer, 0)
            if (item is MomentItemState) {
                composer.startReplaceGroup(1305869881)
                val itemModifier = Modifier.animateContentSize()
                composer.startReplaceGroup(-1897516432)
                var textStateUpdater = composer.rememberedValue()
                // Remembered with no keys, so the row keeps the MutableState it first captured for
                // as long as it stays composed.
                if (textStateUpdater === Composer.Empty) {
                    textStateUpdater = TextStateUpdater(submitCommentMomentId)
                    composer.updateRememberedValue(textStateUpdater)
                }
                composer.endReplaceGroup()
                MomentScreen.renderMomentContent(itemModifier, item, onClickUser, onClickMomentPhotoArea, onClickMoment, onClickLikeOrUnLike, onTryOpenScoreDialog, onClickShareMoment, textStateUpdater as (String) -> Unit, onClickMore, onClickTopic, composer, 100663296, 48, 0)
                composer.endReplaceGroup()
            } else if (item is MomentUserList) {
                composer.startReplaceGroup(1306943070)
                // An empty list still yields a 1dp box rather than nothing.
                if (item.items.isEmpty()) {
                    composer.startReplaceGroup(1306995770)
                    BoxKt.Box(Modifier.height(1.dp), composer, 6)
                    composer.endReplaceGroup()
                } else {
                    composer.startReplaceGroup(1307117879)
                    // Width over height is 1.3636364, so a 330dp-wide banner is about 242dp tall,
                    // with 20dp of padding below it.
                    MomentScreen.renderBannerList(Modifier.padding(bottom = 20.dp).fillMaxWidth().aspectRatio(1.3636364f), item.items, onClickBanner, false, composer, 24582, 8)
                    composer.endReplaceGroup()
                }
                composer.endReplaceGroup()
            } else {
                // Any other CommentItem subtype closes its group and then throws.
                composer.startReplaceGroup(-1897539281)
                composer.endReplaceGroup()
                throw NoWhenBranchMatchedException()
            }
            composer.endReplaceGroup()
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        } else {
            // Reuses the previous output for this row when skipping.
            composer.skipToGroupEnd()
        }
    }
}
