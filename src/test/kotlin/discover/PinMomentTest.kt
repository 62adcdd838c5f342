package discover

import android.app.Application
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.foundation.lazy.LazyListState
import androidx.lifecycle.SavedStateHandle
import app.comment.ui.CommentListState
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import app.dialog.ReportDialogItems
import app.dialog2.ListDialog
import app.moment.MomentItemState
import app.moment.ui2.MomentScreen
import app.post.PostListViewModel
import com.km.core.R
import app.ui.option.OptionItems
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import start.BackendTest
import start.Host
import start.click
import start.texts
import start.composeNode
import start.waitFor

/** Pinning one of my moments on my page (PostListViewModel.setStickyTop -> Moment.addSelfTop / rmSelfTop) puts it first, marked; the feed pages on at its end and retries a failed load. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PinMomentTest : BackendTest() {
    @Test
    fun aPinnedMomentLeadsMyListUntilUnpinned() {
        logInNewAccount()
        val older = postMoment(server, "older")
        val newer = postMoment(server, "newer")
        val vm = PostListViewModel(SavedStateHandle())
        fun shown() = vm.listState.items.filterIsInstance<MomentItemState>().map { it.id to it.isHighlighted }
        waitFor(10) { shown().size == 2 }
        assertEquals(listOf(newer to false, older to false), shown())
        vm.setStickyTop(older, true)
        waitFor(10) { shown().firstOrNull()?.first == older }
        assertEquals(listOf(older to true, newer to false), shown())
        vm.setStickyTop(older, false)
        waitFor(10) { shown().firstOrNull()?.first == newer }
        assertEquals(listOf(newer to false, older to false), shown())
    }

    /** The moment feed as the user page and the moment search show it, on [state], paging and retrying through the view model's calls. */
    private fun showFeed(state: CommentListState, list: LazyListState, onLoadMore: () -> Unit, onRefresh: () -> Unit): ComponentActivity =
        Robolectric.buildActivity(ComponentActivity::class.java).setup().get().apply {
            setContent {
                MomentScreen.renderMomentFeedContent(
                    state = state, listState = list, onClickUser = {}, onClickMomentPhotoArea = { _, _ -> }, onClickMoment = {},
                    onLoadMore = onLoadMore, onRefresh = onRefresh, onClickLikeOrUnLike = { _, _ -> }, onTryOpenScoreDialog = {},
                    onClickShareMoment = {}, onClickMore = {}, onSubmitComment = { _, _ -> }, onClickTopic = {},
                )
            }
        }

    @Test
    fun scrollingToTheEndOfMyMomentsFetchesTheNextPage() {
        logInNewAccount()
        repeat(12) { postMoment(server, "moment $it") }
        val vm = PostListViewModel(SavedStateHandle())
        waitFor(10) { vm.listState.items.size == 10 && !vm.listState.isLoadedOnce() }
        assertEquals(10, vm.listState.items.size)
        val list = LazyListState()
        showFeed(vm.listState, list, onLoadMore = { vm.fetchNextPage() }, onRefresh = { vm.refresh() })
        Host.idle(1)
        list.requestScrollToItem(9)
        assertTrue(waitFor(10) { vm.listState.items.size == 12 })
    }

    @Test
    fun aFailedFeedOffersItsRetry() {
        val state = CommentListState().apply { setLoadingFirst(true) }
        var retried = 0
        val root = showFeed(state, LazyListState(), onLoadMore = {}, onRefresh = { retried++ }).window.decorView
        val retry = root.context.getString(R.string.click_to_refresh)
        assertTrue(texts(root).toString(), waitFor(3) { retry in texts(root) })
        click(root, retry)
        assertEquals(1, retried)
    }

    /** The option list's rows (pin, report, share) share its text style, whichever Material's Text draws them. */
    @Test
    fun everyRowOfTheOptionListTakesItsTextStyle() {
        val screen = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        screen.setContent {
            ListDialog.renderList {
                renderListContent(Modifier, ReportDialogItems.optionItem)
                renderListContent(Modifier, OptionItems.getShareItemContent())
            }
        }
        fun style(text: String) = composeNode(screen.window.decorView, text)?.let { node ->
            mutableListOf<TextLayoutResult>().also { node.config[SemanticsActions.GetTextLayoutResult].action!!.invoke(it) }.singleOrNull()?.layoutInput?.style
        }
        assertTrue(waitFor(10) { style("Report") != null && style("Share") != null })
        val report = style("Report")!!
        assertEquals(listOf(16.sp, FontWeight.Medium), listOf(report.fontSize, report.fontWeight))
        assertEquals(style("Share")!!.color, report.color)
    }
}
