/*
 * Renders the moment feed without a discover section or banner handler, wiring the stored
 * callbacks into MomentScreen.renderMomentFeedContent. Callbacks that take an index are wrapped in
 * adapters that always pass 1: both tab slots, id selection and id content. The moment-select slot
 * writes the chosen item into momentState and sets editMoreVisible to true, so any composable
 * reading those two states reacts to the selection. Content() must run inside composition because
 * every adapter is held by remember.
 */
package discover.ui

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import app.comment.ui.CommentListState
import app.moment.ui2.MomentScreen
import app.moment.CommentItem
import app.moment.MomentItemState.MomentTopic

class DateFieldContent(
    private val commentState: CommentListState,
    private val onTabSelected: (Int) -> Unit,
    private val onMomentSelected: (CommentItem, Int) -> Unit,
    private val onMomentClick: (CommentItem) -> Unit,
    private val onFirstOpen: (Int) -> Unit,
    private val onFirstClose: (Int) -> Unit,
    private val onSearchSubmit: (String, Boolean) -> Unit,
    private val onIdSelect: (Int, String) -> Unit,
    private val onMomentTap: (CommentItem) -> Unit,
    private val onIdContent: (Int, String, String) -> Unit,
    private val onTopicClick: (MomentTopic) -> Unit,
    private val momentState: MutableState<CommentItem?>,
    private val editMoreVisible: MutableState<Boolean>,
) {
    @Composable
    fun Content() {
        val modifier = Modifier.fillMaxWidth()

        // Keyed on the wrapped callback, so the same adapter survives recomposition and is rebuilt
        // only when a different lambda is supplied. A topic-tab click becomes onFirstOpen(1) and a
        // guild-tab click becomes onFirstClose(1).
        val onFirstOpenAction = remember(onFirstOpen) { SelectFirstOpenAction(onFirstOpen) }
        val onFirstCloseAction = remember(onFirstClose) { SelectFirstCloseAction(onFirstClose) }

        // The feed reports only an id, and the adapter prepends 1: an id "abc" arrives as
        // onIdSelect(1, "abc").
        val onFirstItem = remember(onIdSelect) { SelectFirstItemHandler(onIdSelect) }

        // Having no key, this is built once and keeps writing to the momentState and
        // editMoreVisible objects it was first given.
        val onFirstMoment = remember { SelectFirstMomentHandler(momentState, editMoreVisible) }

        // The (id, content) pair gains a leading 1 and arrives as onIdContent(1, id, content).
        val onFirstIdContent =
            remember(onIdContent) { SelectFirstIdContentHandler(onIdContent) }

        // 头部内容、发现区内容和横幅点击使用默认值
        MomentScreen.renderMomentFeedContent(
            modifier,
            commentState,
            onTabSelected = onTabSelected,
            onMomentSelected = onMomentSelected,
            onMomentClick = onMomentClick,
            onTopicTabClick = onFirstOpenAction,
            onGuildTabClick = onFirstCloseAction,
            onSearchSubmit = onSearchSubmit,
            onIdSelect = onFirstItem,
            onMomentTap = onMomentTap,
            onMomentSelect = onFirstMoment,
            onIdContent = onFirstIdContent,
            onTopicClick = onTopicClick
        )
    }
}
