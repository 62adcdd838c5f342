package discover

import android.app.Application
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.foundation.lazy.LazyListState
import androidx.lifecycle.SavedStateHandle
import app.comment.ui.CommentListState
import app.moment.MomentItemState
import app.moment.ui2.MomentScreen
import app.post.PostListViewModel
import com.km.core.R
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
}
