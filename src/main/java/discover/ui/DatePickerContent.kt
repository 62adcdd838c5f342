/*
 * Renders the moment feed with a discover section and banner click handling, in addition to the
 * callbacks DateFieldContent passes. The discover section is a DiscoverContentSection built from
 * the view model, search and keyword callbacks, three click callbacks, commentState and the
 * banner-item callback. It is remembered as a composable lambda under a fixed key and handed to
 * renderMomentFeedContent as discoverContent. Tab, id and id-content callbacks are wrapped in
 * adapter objects, each remembered per wrapped callback. Choosing a moment stores it in
 * momentState and shows the edit-more control through editMoreVisible.
 */
package discover.ui

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.internal.rememberComposableLambda
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import banner.BannerData.BannerBean
import app.comment.ui.CommentListState
import app.moment.ui2.MomentScreen
import app.moment.ui2.QuickSnapViewModel
import app.moment.CommentItem
import app.moment.MomentItemState.MomentTopic

/**
 * onBannerClick goes to the feed itself, while onBannerItemClick reaches only the discover
 * section, so each path has its own BannerBean callback. viewModel, onSearchClick, onKeywordChange
 * and the three click callbacks are likewise used only to build that section.
 */
class DatePickerContent(
    private val commentState: CommentListState,
    private val onTabSelected: (Int) -> Unit,
    private val onMomentSelected: (CommentItem, Int) -> Unit,
    private val onMomentClick: (CommentItem) -> Unit,
    private val onTopicTabClick: (Int) -> Unit,
    private val onGuildTabClick: (Int) -> Unit,
    private val onSearchSubmit: (String, Boolean) -> Unit,
    private val onIdSelect: (Int, String) -> Unit,
    private val onMomentTap: (CommentItem) -> Unit,
    private val onIdContent: (Int, String, String) -> Unit,
    private val onBannerClick: (BannerBean) -> Unit,
    private val onTopicClick: (MomentTopic) -> Unit,
    private val viewModel: QuickSnapViewModel,
    private val onSearchClick: () -> Unit,
    private val onKeywordChange: (String) -> Unit,
    private val onFirstClick: () -> Unit,
    private val onBannerItemClick: (BannerBean) -> Unit,
    private val onSecondClick: () -> Unit,
    private val onThirdClick: () -> Unit,
    private val momentState: MutableState<CommentItem?>,
    private val editMoreVisible: MutableState<Boolean>,
) {
    /**
     * This uses remember and rememberComposableLambda, so it can only be called from inside a
     * composition.
     */
    @Composable
    fun Content() {
        val modifier = Modifier.fillMaxWidth()

        // 以固定 key 记住发现区的可组合 lambda
        val discoverContent = rememberComposableLambda(
            -1728940868,
            true,
            DiscoverContentSection(
                viewModel,
                onSearchClick,
                onKeywordChange,
                onFirstClick,
                commentState,
                onBannerItemClick,
                onSecondClick,
                onThirdClick
            )
        )

        // Each adapter is keyed on the callback it wraps. It stays the same object across
        // recompositions and is replaced only when the caller supplies a different lambda.
        val onTopicTab = remember(onTopicTabClick) { TopicTabClickAction(onTopicTabClick) }

        val onGuildTab = remember(onGuildTabClick) { GuildTabClickAction(onGuildTabClick) }

        val onIdSelection = remember(onIdSelect) { IdSelectionHandler(onIdSelect) }

        // Having no key, this handler is created once and keeps the momentState and
        // editMoreVisible instances it first received. It stores the tapped-for-edit moment and
        // then sets editMoreVisible to true.
        val onMomentSelection = remember { MomentSelectionHandler(momentState, editMoreVisible) }

        val onIdContentHandler = remember(onIdContent) { IdContentHandler(onIdContent) }

        // 第三个参数（头部内容）使用默认值
        MomentScreen.renderMomentFeedContent(
            modifier,
            commentState,
            discoverContent = discoverContent,
            onTabSelected = onTabSelected,
            onMomentSelected = onMomentSelected,
            onMomentClick = onMomentClick,
            onTopicTabClick = onTopicTab,
            onGuildTabClick = onGuildTab,
            onSearchSubmit = onSearchSubmit,
            onIdSelect = onIdSelection,
            onMomentTap = onMomentTap,
            onMomentSelect = onMomentSelection,
            onIdContent = onIdContentHandler,
            onBannerClick = onBannerClick,
            onTopicClick = onTopicClick
        )
    }
}
